/*
 * Gathers Rx disposables into one CompositeDisposable created on the first submit; reset clears
 * them and drops the container, so the next submit starts a new one.
 */
package app.glide

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SessionHolder {
    private var session: CompositeDisposable? = null

    fun submit(request: Disposable?) {
        val currentSession = session ?: CompositeDisposable().also { session = it }
        // A null request throws NullPointerException here.
        currentSession.add(request!!)
    }

    fun reset() {
        session?.clear()
        session = null
    }

    /**
     * False before the first submit and after reset, because the session is null then.
     */
    fun isDisposed(): Boolean = session?.isDisposed == true
}
