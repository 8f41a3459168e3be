/*
 * Declares a converter from F to T that may throw IOException, and a factory base with three
 * lookups: one for converters producing c0_2, one for converters reading e0_2, and one for
 * converters producing String. Each returns null by default, so a subclass overrides only the ones
 * it supports.
 */
package mh;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import pg.c0_2;
import pg.e0_2;

public interface f_2<F, T> {
    T a(F value) throws IOException;

    public static abstract class a_2 {
        public f_2<?, c0_2> c(Type type, Annotation[] annotations, Annotation[] methodAnnotations, t_2 retrofit) {
            return null;
        }

        public f_2<e0_2, ?> d(Type type, Annotation[] annotations, t_2 retrofit) {
            return null;
        }

        public f_2<?, String> e(Type type, Annotation[] annotations, t_2 retrofit) {
            return null;
        }

        protected static Type a(int index, ParameterizedType type) {
            return x_2.g(index, type);
        }

        protected static Class<?> b(Type type) {
            return x_2.h(type);
        }
    }
}
