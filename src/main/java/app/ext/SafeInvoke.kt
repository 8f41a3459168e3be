package app.ext

import app.navigation.n_2

/** Güvenli çağrı — hata olursa crash olmadan false döner. */
fun n_2.tryInvoke(id: Int): Boolean =
    try {
        // Any exception from y is swallowed, so false means the call threw.
        y(id)
        true
    } catch (e: Exception) {
        false
    }
