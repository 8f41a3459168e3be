/*
 * Carries the setup screen's one required argument under the "token" key. toBundle and fromBundle
 * are inverses, and fromBundle throws IllegalArgumentException when the key is absent or holds
 * null.
 */
package com.melrario.authenticator.presentation.activation

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of the setup screen: the token the code verification gave. */
data class SetupSecurityKeyFragmentArgs(val token: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("token", token) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupSecurityKeyFragmentArgs {
            bundle.classLoader = SetupSecurityKeyFragmentArgs::class.java.classLoader
            val token = requireNotNull(bundle.getString("token")) { "Required argument \"token\" is missing" }
            return SetupSecurityKeyFragmentArgs(token)
        }
    }
}
