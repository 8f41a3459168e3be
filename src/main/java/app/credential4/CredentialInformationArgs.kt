/*
 * Rebuilds the navigation argument that holds one required Credential from a Bundle. It fails fast
 * rather than return an args object whose credential is missing or null.
 */
package app.credential4

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.melrario.authenticator.model.Credential
import java.io.Serializable

data class CredentialInformationArgs(
  val credential: Credential,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CredentialInformationArgs {
      // The class loader must be set before any read, or the Bundle cannot unmarshal the
      // Credential object stored in it.
      bundle.classLoader = CredentialInformationArgs::class.java.classLoader
      val __credential : Credential?
      if (bundle.containsKey("credential")) {
        // This check depends only on the Credential type, so either every call passes it or every
        // call throws the UnsupportedOperationException below.
        if (Parcelable::class.java.isAssignableFrom(Credential::class.java) ||
            Serializable::class.java.isAssignableFrom(Credential::class.java)) {
          __credential = bundle.get("credential") as Credential?
          if (__credential == null) {
            throw IllegalArgumentException("Argument \"credential\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Credential::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"credential\" is missing and does not have an android:defaultValue")
      }
      return CredentialInformationArgs(__credential)
    }
  }
}
