/*
 * Starts coroutines through the dispatcher with cancellable resumption. startCancellable builds
 * the coroutine from a receiver block, while startCoroutineCancellable resumes one that already
 * exists. If starting throws, completion receives the failure first and the exception is then
 * rethrown to the caller.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

fun <R, T> startCancellable(
    block: suspend R.() -> T,
    receiver: R, completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
): Unit =
    try {
        block.createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        // Report the failure to the completion before rethrowing it
        completion.resumeWith(Result.failure(e))
        throw e
    }

/**
 * Starts an already created continuation with Unit through its interceptor; completion only hears
 * about failures raised while starting.
 */
fun startCoroutineCancellable(fatal: Continuation<Unit>, completion: Continuation<*>) =
    try {
        fatal.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
