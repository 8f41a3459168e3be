/*
 * Navigation directions that carry only an action id and an empty argument bundle, so equality and
 * hashing depend on the id alone.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import androidx.annotation.IdRes

class ActionOnlyNavDirections(
    @IdRes override val actionId: Int
) : NavDirections {
    override val arguments = Bundle()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same class, so a subclass instance never equals this one even with
        // the same id.
        if (other == null || ActionOnlyNavDirections::class.java != other.javaClass) {
            return false
        }
        val that = other as ActionOnlyNavDirections
        return actionId == that.actionId
    }

    override fun hashCode(): Int {
        return 31 + actionId
    }

    override fun toString(): String {
        return "ActionOnlyNavDirections(actionId=$actionId)"
    }
}
