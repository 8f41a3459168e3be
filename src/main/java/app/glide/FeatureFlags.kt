/*
 * Fixed switches the app reads to decide which features run. Every answer is true, and several
 * derive from others.
 */
package app.glide

import flavor.FidoFlavor

/**
 * The app's feature switches (premium plans, Play Billing, Bluetooth, in-app review, drawer items).
 * All are on in this build; billing reaches no store here, so nothing is ever paid.
 */
object FeatureFlags {
    /** The callers that read the switches through `flags`. */
    @JvmStatic
    val flags: FeatureFlags get() = this

    /** Premium plans: the security-key endpoints, plan data and purchase data are used. */
    @JvmStatic fun isEnabled() = isPremiumEnabled()
    /**
     * isEnabled() follows this one, so changing it switches premium off for both.
     */
    @JvmStatic fun isPremiumEnabled() = true
    @JvmStatic fun isBillingEnabled() = true
    /**
     * The Bluetooth feature, the requirement and every flavor's GATT service follow this value, so
     * setting it false turns them all off together.
     */
    @JvmStatic fun isBluetoothEnabled() = true
    @JvmStatic fun isBluetoothFeatureEnabled() = isBluetoothEnabled()
    @JvmStatic fun isBluetoothRequired() = isBluetoothEnabled()
    /** The FIDO GATT services (flavors) that the phone publishes and advertises. */
    @JvmStatic fun isEnabled(flavor: FidoFlavor) = isBluetoothEnabled()
    @JvmStatic fun isInAppReviewEnabled() = true
    @JvmStatic fun isLogoutVisible() = true
    @JvmStatic fun isNavigationBarVisible() = true
}
