package runtime

import kotlin.Function as c_2

/**
 * Exposes the parameter count of function objects implementing it.
 */
internal interface FunctionBase<out R> : c_2<R> {
    /**
     * Returns the number of parameters this function accepts.
     */
    val arity: Int
}
