package app.ext

import androidx.navigation.NavController

/** Güvenli çağrı — hata olursa crash olmadan false döner. */
fun NavController.tryInvoke(id: Int): Boolean =
    try {
        // Any exception from navigate is swallowed, so false means the call threw.
        navigate(id)
        true
    } catch (e: Exception) {
        false
    }
