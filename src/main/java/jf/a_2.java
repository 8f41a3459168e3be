package jf;

import java.util.concurrent.atomic.AtomicReference;

import we.l_2;

import xe.c_2;

/**
 * Observer that keeps its single upstream disposable and can dispose it.
 *
 * @param <T> the value type
 */
public abstract class a_2<T> implements l_2<T>, c_2 {
    /** The reference to the upstream disposable. */
    final AtomicReference<c_2> a = new AtomicReference<c_2>();

    @Override
    public final void b(c_2 d) {
        // f runs only when this check accepts the new disposable.
        if (if_.c_2.c(this.a, d, getClass())) {
            f();
        }
    }

    /**
     * Called once the single upstream {@link c_2} is set via {@link #b(c_2)}.
     */
    protected void f() {
    }

    @Override
    public final void c() {
        af.a_2.a(a);
    }

    @Override
    public final boolean d() {
        // Reads the shared reference, so disposal done on any thread is seen here.
        return a.get() == af.a_2.DISPOSED;
    }
}
