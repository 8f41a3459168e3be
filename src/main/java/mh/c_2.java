/*
 * Declares an adapter that turns a b_2 call into another return value T and reports a Type, plus a
 * factory whose a picks an adapter for a return type; the protected helpers forward to x_2.
 */
package mh;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface c_2<R, T> {
    T b(b_2<R> call);

    Type a();

    /**
     * Subclasses such as e_2 return null from a when they do not handle the given return type.
     */
    public static abstract class a_2 {
        public abstract c_2<?, ?> a(Type type, Annotation[] annotations, t_2 retrofit);

        protected static Type b(int index, ParameterizedType type) {
            return x_2.g(index, type);
        }

        protected static Class<?> c(Type type) {
            return x_2.h(type);
        }
    }
}
