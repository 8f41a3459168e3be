package app.navigation

import android.app.Activity
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.Navigation

/**
 * Find a [NavController] given the id of a View and its containing [Activity].
 * @param viewId id of the View
 */
fun Activity.findNavController(@IdRes viewId: Int): NavController {
    // Lookup is delegated to NavControllerProvider for this activity and view id.
    return Navigation.findNavController(this, viewId)
}
