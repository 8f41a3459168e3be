/*
 * Carries a screen's two navigation arguments, a selected skin number and a title flag, and
 * rebuilds them from a Bundle, failing fast when either key is absent.
 */
package app.elritra

import android.os.Bundle

import androidx.navigation.NavArgs

data class ElriTraFragmentArgs(
    val selectedSkin: Int,
    val shouldShowTitle: Boolean
): NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ElriTraFragmentArgs {
            with(bundle) {
                classLoader = ElriTraFragmentArgs::class.java.classLoader
                // The containsKey check is needed because getInt returns 0 for a missing key
                // instead of signalling an error; the same holds for getBoolean and false.
                val selectedSkin = if (containsKey("selectedSkin")) getInt("selectedSkin")
                else throw IllegalArgumentException("Required argument \"selectedSkin\" is missing and does not have an android:defaultValue")

                val shouldShowTitle = if (containsKey("shouldShowTitle")) getBoolean("shouldShowTitle")
                else throw IllegalArgumentException("Required argument \"shouldShowTitle\" is missing and does not have an android:defaultValue")

                return ElriTraFragmentArgs(selectedSkin, shouldShowTitle)
            }
        }
    }

}
