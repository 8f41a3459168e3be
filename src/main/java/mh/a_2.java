/*
 * Converter factory that supplies converters producing c0_2 and converters reading e0_2, Void and
 * the rf.p_2 type, returning null for any other type. The response converters differ in who owns
 * the body: c_2 hands it on still open, while a_3, f_2 and e_2 close it before returning.
 */
package mh;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import pg.c0_2;
import pg.e0_2;

final class a_2 extends mh.f_2.a_2 {
    private boolean checkOptionalType = true;

    @Override
    public mh.f_2<?, c0_2> c(Type type, Annotation[] annotations, Annotation[] methodAnnotations, t_2 retrofit) {
        // Any type whose class from x_2.h is c0_2 or a subclass of it gets the pass-through
        // converter.
        if (c0_2.class.isAssignableFrom(x_2.h(type))) {
            return b_2.a;
        }
        return null;
    }

    @Override
    public mh.f_2<e0_2, ?> d(Type type, Annotation[] parameterAnnotations, t_2 retrofit) {
        // This is an identity check, so a subclass of e0_2 falls through to the later branches and
        // ends at null.
        if (type == e0_2.class) {
            // If x_2.l reports true for ph.w_2 on these annotations, the body is passed through
            // and stays open; otherwise a_3 converts it through x_2.a and closes it.
            return x_2.l(parameterAnnotations, ph.w_2.class) ? c_2.a : a_3.a;
        } else if (type == Void.class) {
            return f_2.a;
        } else {
            // The flag starts true and is cleared the first time referencing rf.p_2 throws
            // NoClassDefFoundError, so later calls skip the check and return null directly.
            if (this.checkOptionalType) {
                try {
                    if (type == rf.p_2.class) {
                        return e_2.a;
                    }
                } catch (NoClassDefFoundError ignored) {
                    // the optional type is missing at runtime; stop checking for it
                    this.checkOptionalType = false;
                }
            }
            return null;
        }
    }

    /**
     * Returns the body still open; whoever receives it is responsible for closing it.
     */
    static final class c_2 implements mh.f_2<e0_2, e0_2> {
        static final c_2 a = new c_2();

        c_2() {
        }

        @Override
        public e0_2 a(e0_2 value) {
            return value;
        }
    }

    static final class a_3 implements mh.f_2<e0_2, e0_2> {
        static final a_3 a = new a_3();

        a_3() {
        }

        @Override
        public e0_2 a(e0_2 value) throws IOException {
            try {
                return x_2.a(value);
            } finally {
                // The finally block closes the body whether x_2.a returns or throws.
                value.close();
            }
        }
    }

    static final class f_2 implements mh.f_2<e0_2, Void> {
        static final f_2 a = new f_2();

        f_2() {
        }

        @Override
        public Void a(e0_2 value) {
            // The content is ignored; only closing the body matters, and the result is always
            // null.
            value.close();
            return null;
        }
    }

    static final class e_2 implements mh.f_2<e0_2, rf.p_2> {
        static final e_2 a = new e_2();

        e_2() {
        }

        @Override
        public rf.p_2 a(e0_2 value) {
            value.close();
            // The body is closed first, then the shared rf.p_2.a instance is returned.
            return rf.p_2.a;
        }
    }

    static final class b_2 implements mh.f_2<c0_2, c0_2> {
        static final b_2 a = new b_2();

        b_2() {
        }

        @Override
        public c0_2 a(c0_2 value) {
            return value;
        }
    }

    static final class d_2 implements mh.f_2<Object, String> {
        static final d_2 a = new d_2();

        d_2() {
        }

        @Override
        public String a(Object value) {
            return value.toString();
        }
    }
}
