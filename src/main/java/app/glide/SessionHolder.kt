package app.glide

import io.reactivex.rxjava3.disposables.Disposable as Request
import io.reactivex.rxjava3.disposables.CompositeDisposable as Session

class SessionHolder {
    private var session: Session? = null

    fun submit(request: Request?) {
        val currentSession = session ?: Session().also { session = it }
        // A null request throws here, after the session has already been created on first use.
        currentSession.add(request!!)
    }

    fun reset() {
        session?.clear()
        // Dropping the reference makes the next submit start a fresh session.
        session = null
    }

    fun isDisposed(): Boolean = session?.isDisposed == true
}
