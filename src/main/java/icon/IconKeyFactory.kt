/*
 * The day count is whole UTC days since the epoch, so keys roll over at UTC midnight. For example,
 * rp "a.com" on day 3 gets the key "a.com:3".
 */
package icon

import com.bumptech.glide.signature.ObjectKey
import com.melrario.authenticator.model.Credential
import java.util.concurrent.TimeUnit

/** Signs each RP icon with its RP and the current day, so a cached icon is fetched again daily. */
class IconKeyFactory : IconSignatureProvider {
    override fun getKey(credential: Credential) =
        ObjectKey("${credential.rpId}:${TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())}")
}
