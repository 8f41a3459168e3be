package runtime

import kotlin.Function

/**
 * Exposes the parameter count of function objects implementing it.
 */
internal interface FunctionBase<out R> : Function<R> {
    /**
     * Returns the number of parameters this function accepts.
     */
    val arity: Int
}
