/*
 * LiveData that hands each set value to an observer at most once: setValue raises a pending flag,
 * and a wrapped observer delivers only if it wins the atomic reset of that flag.
 */
package app.glide

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // With several observers, the first to run consumes the flag and the rest skip that value.
        if (hasActiveObservers()) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T) {
        // The flag is raised before dispatch so the wrapped observers see it; values sent with
        // postValue reach here on the main thread too.
        pending.set(true)
        super.setValue(value)
    }

    companion object
}
