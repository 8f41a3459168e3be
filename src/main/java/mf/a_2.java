package mf;

import hf.l_2;
import hf.m_2;

/**
 * Holds five we.m_2 values created once when the class loads; four of them are wrapped through
 * lf.a_2 with a supplier.
 */
public final class a_2 {
    static final we.m_2 a = lf.a_2.h(new h_2());
    
    static final we.m_2 b = lf.a_2.e(new b_2());
    
    static final we.m_2 c = lf.a_2.f(new c_2());
    
    static final we.m_2 d = m_2.g();
    
    static final we.m_2 e = lf.a_2.g(new f_2());
    
    /**
     * a, b and c pass the stored values through lf.a_2 on every call instead of returning them
     * directly.
     */
    public static we.m_2 a() {
        return lf.a_2.o(b);
    }
    
    public static we.m_2 b() {
        return lf.a_2.q(c);
    }
    
    public static we.m_2 c() {
        return lf.a_2.s(a);
    }
    
    /**
     * Each supplier reads a holder class field, so each hf instance is created only when its
     * holder class is first loaded.
     */
    static final class b_2 implements ze.h_2<we.m_2> {
        @Override
        public we.m_2 get() {
            return a_3.a;
        }
    }
    
    static final class h_2 implements ze.h_2<we.m_2> {
        @Override
        public we.m_2 get() {
            return g_2.a;
        }
    }
    
    static final class f_2 implements ze.h_2<we.m_2> {
        @Override
        public we.m_2 get() {
            return e_2.a;
        }
    }
    
    static final class c_2 implements ze.h_2<we.m_2> {
        @Override
        public we.m_2 get() {
            return d_2.a;
        }
    }
    
    static final class e_2 {
        static final we.m_2 a = new hf.e_2();
    }
    
    static final class d_2 {
        static final we.m_2 a = new hf.d_2();
    }
    
    static final class a_3 {
        static final we.m_2 a = new hf.b_2();
    }
    
    static final class g_2 {
        static final we.m_2 a = new l_2();
    }
}
