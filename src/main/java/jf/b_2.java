/*
 * Serializes calls to the wrapped observer a. The first thread to deliver sets d and calls a
 * directly, while calls that arrive meanwhile are queued in e as f_2 entries. After each delivered
 * value f() drains e under the lock until it is empty. Flag f marks termination or disposal: later
 * values and completions are dropped, and later errors go to lf.a_2.p.
 */
package jf;

import if_.e_2;
import if_.f_2;

import we.l_2;

import xe.c_2;

/**
 * Wraps another observer and serializes the calls made to it.
 *
 * @param <T> the value type
 */
public final class b_2<T> implements l_2<T>, c_2 {
    final l_2<? super T> a;
    final boolean b;

    c_2 c;

    /**
     * True while one thread is delivering to a; read and written only under the lock on this.
     */
    boolean d;
    if_.a_2<Object> e;
    /**
     * Volatile, so the unsynchronized fast-path checks see termination set by another thread.
     */
    volatile boolean f;

    public b_2(l_2<? super T> actual) {
        this(actual, false);
    }

    public b_2(l_2<? super T> actual, boolean delayError) {
        this.a = actual;
        this.b = delayError;
    }

    @Override
    public void b(c_2 s) {
        // The upstream is kept and this wrapper handed to a.b only when af.a_2.i returns true.
        if (af.a_2.i(this.c, s)) {
            this.c = s;
            a.b(this);
        }
    }

    @Override
    public void e(T t) {

        if (f) {
            return;
        }
        // A null value is never passed on; the upstream is disposed and an error goes through a()
        // instead.
        if (t == null) {
            c.c();
            a(e_2.b("onNext called with a null value."));
            return;
        }

        synchronized (this) {
            if (f) {
                return;
            }
            // Another thread is delivering, so the event is queued and that thread's drain loop
            // delivers it.
            if (d) {
                if_.a_2<Object> q = e;
                if (q == null) {
                    q = new if_.a_2<Object>(4);
                    e = q;
                }
                q.b(f_2.h(t));
                return;
            }
            d = true;
        }

        a.e(t);

        f();
    }

    @Override
    public void a(Throwable t) {

        if (f) {
            lf.a_2.p(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (f) {
                reportError = true;
            } else {
                // Termination is marked at once, so no further events are accepted, but the error
                // waits in the queue behind earlier entries; b picks q.b or q.d to hold it.
                if (d) {
                    f = true;
                    if_.a_2<Object> q = e;
                    if (q == null) {
                        q = new if_.a_2<Object>(4);
                        e = q;
                    }
                    Object err = f_2.d(t);
                    if (b) {
                        q.b(err);
                    } else {
                        q.d(err);
                    }
                    return;
                }
                f = true;
                d = true;
                reportError = false;
            }
        }

        if (reportError) {
            lf.a_2.p(t);
            return;
        }

        a.a(t);
        // no need to loop because this onError is the last event
    }

    @Override
    public void onComplete() {

        if (f) {
            return;
        }
        synchronized (this) {
            if (f) {
                return;
            }
            if (d) {
                if_.a_2<Object> q = e;
                if (q == null) {
                    q = new if_.a_2<Object>(4);
                    e = q;
                }
                q.b(f_2.c());
                return;
            }
            f = true;
            d = true;
        }

        a.onComplete();
        // no need to loop because this onComplete is the last event
    }

    void f() {
        for (; ; ) {
            if_.a_2<Object> q;
            synchronized (this) {
                q = e;
                if (q == null) {
                    d = false;
                    return;
                }
                e = null;
            }
            // A true result from q.a ends draining with d still set, so later events keep being
            // queued rather than delivered.
            if (q.a(a)) {
                return;
            }
        }
    }

    @Override
    public void c() {
        // f is set before the upstream is disposed, so events racing with disposal are dropped.
        f = true;
        c.c();
    }

    @Override
    public boolean d() {
        return c.d();
    }
}
