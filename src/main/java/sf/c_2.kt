/*
 * Abstract list whose size is supplied by a() and whose removeAt returns b(index).
 */
package sf

import java.util.AbstractList

abstract class c_2<T> protected constructor() : AbstractList<T>() {

    abstract fun a(): Int

    final override val size: Int
        get() = a()

    abstract fun b(index: Int): T

    final override fun removeAt(index: Int): T {
        return b(index)
    }

}
