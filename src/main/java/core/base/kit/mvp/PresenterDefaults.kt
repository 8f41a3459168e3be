package core.base.kit.mvp

/**
 * Default arguments of BasePresenter.launch.
 */
object PresenterDefaults {
    /** Does nothing when a launched block completes. */
    @JvmField
    val DEFAULT: () -> Unit = {}
}
