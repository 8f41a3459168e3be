/*
 * Names the four key colour skins, each with an integer code. It resolves each skin's localized
 * display name through the application context and maps a code back to its skin.
 */
package com.melrario.authenticator.presentation.activation

import androidx.annotation.Keep

import com.mellalor.wekey.R
import com.melrario.authenticator.app.App

@Keep
enum class SecurityKeySkin(val color: Int) {
    SKIN_BLUE(1),
    SKIN_RED(2),
    SKIN_GREEN(3),
    SKIN_GREY(4);

    // Localized display name of the skin colour
    fun getName(): String = when (this) {
        // Each branch reads a string resource through App.appContext, so the name follows the
        // locale at the time of the call.
        SKIN_BLUE -> App.appContext.getString(R.string.blue)
        SKIN_RED -> App.appContext.getString(R.string.red)
        SKIN_GREEN -> App.appContext.getString(R.string.green)
        SKIN_GREY -> App.appContext.getString(R.string.grey)
    }

    companion object {
        /**
         * Returns the first skin whose code equals color, or null for any code outside 1 to 4.
         */
        fun ofValue(color: Int): SecurityKeySkin? {
            values().forEach {
                if (it.color == color) {
                    return it
                }
            }
            return null
        }
    }
}
