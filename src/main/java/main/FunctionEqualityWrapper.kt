package main

import kotlin.jvm.internal.FunctionAdapter
import screen.ScreenHost

/**
 * Exposes a Boolean-returning function as a [ScreenHost.FunctionWrapper];
 * two wrappers are equal when they wrap equal functions.
 */
class FunctionEqualityWrapper(
    private val function: () -> Boolean
) : ScreenHost.FunctionWrapper, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun invoke(): Boolean = function()

    override fun equals(other: Any?): Boolean {
        // Any FunctionWrapper that is also a FunctionAdapter compares by its delegate, so wrappers
        // of the same function are equal.
        return other is ScreenHost.FunctionWrapper && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the delegate to stay consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
