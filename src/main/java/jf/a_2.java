package jf;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.EndConsumerHelper;

/**
 * Observer that keeps its single upstream disposable and can dispose it.
 *
 * @param <T> the value type
 */
public abstract class a_2<T> implements Observer<T>, Disposable {
    /** The reference to the upstream disposable. */
    final AtomicReference<Disposable> a = new AtomicReference<Disposable>();

    @Override
    public final void onSubscribe(Disposable d) {
        // f runs only when this check accepts the new disposable.
        if (EndConsumerHelper.setOnce(this.a, d, getClass())) {
            f();
        }
    }

    /**
     * Called once the single upstream {@link Disposable} is set via {@link #onSubscribe(Disposable)}.
     */
    protected void f() {
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(a);
    }

    @Override
    public final boolean isDisposed() {
        // Reads the shared reference, so disposal done on any thread is seen here.
        return a.get() == DisposableHelper.DISPOSED;
    }
}
