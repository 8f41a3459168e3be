/*
 * Glide reloads an icon when this key differs from the one it was cached under.
 */
package icon

import com.bumptech.glide.load.Key
import com.melrario.authenticator.model.Credential

/** Gives the Glide signature under which a credential's RP icon is cached. */
interface IconSignatureProvider {
    fun getKey(credential: Credential): Key
}
