/*
 * Equality predicates over FidoFlavor: whether a flavor is given at all, and whether it is the
 * SOLO or the SYMPHONY value.
 */
package app.glide

import flavor.FidoFlavor

object FidoFlavorChecks {

    // True whenever a flavor is given
    @JvmStatic
    fun isSet(flavor: FidoFlavor?): Boolean = flavor != null

    fun isSolo(fidoFlavor: FidoFlavor): Boolean {
        return FidoFlavor.SOLO == fidoFlavor;
    }

    fun isSymphony(fidoFlavor: FidoFlavor): Boolean{
        return FidoFlavor.SYMPHONY == fidoFlavor;
    }
}
