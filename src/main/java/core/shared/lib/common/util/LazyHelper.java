/*
 * Lets Java build a Kotlin Lazy. In the default synchronized mode, the initializer runs once, on
 * the first read of the value.
 */
package core.shared.lib.common.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin's lazy for Java callers.
 */
public final class LazyHelper {
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
