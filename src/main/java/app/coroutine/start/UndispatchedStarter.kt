/*
 * Runs suspend blocks at once on the calling thread instead of going through a dispatcher.
 * startUndispatched resumes its completion itself when the block finishes without suspending. It
 * sets the completion context's thread-local elements around the call and restores them
 * afterwards. startUndispatchedResult instead hands back a value for the caller to return.
 */
package app.coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

@Suppress("UNCHECKED_CAST")
fun <R, T> startUndispatched(
    block: suspend R.() -> T,
    receiver: R, completion: Continuation<T>
) {
    val coroutine = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context

        // The previous thread context is saved so the finally block can restore it even if the
        // block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw from the block is not propagated; it completes the coroutine exceptionally
        // instead.
        coroutine.resumeWith(Result.failure(e))
        return
    }

    // A suspended block resumes the coroutine by itself later
    if (result !== COROUTINE_SUSPENDED) {
        coroutine.resumeWith(Result.success(result as T))
    }
}


/**
 * Returns COROUTINE_SUSPENDED, the block's value, or throws. Exceptions become
 * CompletedExceptionally so they pass through makeCompletingOnce like any other result.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> startUndispatchedResult(
    coroutine: ScopeCoroutine<T>, receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }

    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = coroutine.makeCompletingOnce(result)
        // Waiting on children counts as suspension; the coroutine finishes later once the children
        // complete.
        if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED else {
            if (state is CompletedExceptionally) throw state.cause
            state.unboxState()
        }
    }
}
