/*
 * Builds a continuation that starts a suspending lambda with a receiver but does not run it yet,
 * and adds a helper that sends a continuation through its context's interceptor. createCoroutine
 * first passes the completion through probeCoroutineCreated. A compiled lambda then creates its
 * own coroutine; any other lambda is wrapped in a two-step state machine. The caller resumes the
 * returned continuation with Unit to run the body, and the lambda's final value goes on to the
 * completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutine.helpers

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.throwOnFailure

fun <R, T> (suspend R.() -> T).createCoroutine(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {

    val realCompletion = probeCoroutineCreated(completion)
    // A compiled suspend lambda already extends BaseContinuationImpl, so its own create binds the
    // receiver and completion directly.
    if (this is BaseContinuationImpl) {
        return create(receiver, realCompletion)
    }
    val context = realCompletion.context
    // The empty context gets a restricted continuation, any other context a full one
    return if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(realCompletion as Continuation<Any?>) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? {
                // Label 0 runs on the first resume and calls the lambda with this continuation,
                // which returns either a value or the suspended marker. Label 1 runs when the
                // lambda resumes this continuation after suspending, and passes its result on. A
                // third resume throws.
                when (label) {
                    0 -> {
                        label = 1
                        result.throwOnFailure()
                        return (this@createCoroutine as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
                    }
                    1 -> {
                        label = 2
                        result.throwOnFailure()
                        return result.getOrNull()
                    }
                    else -> throw IllegalStateException("This coroutine had already completed")
                }
            }
        }
    } else {
        object : ContinuationImpl(realCompletion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? {
                when (label) {
                    0 -> {
                        label = 1
                        result.throwOnFailure()
                        return (this@createCoroutine as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
                    }
                    1 -> {
                        label = 2
                        result.throwOnFailure()
                        return result.getOrNull()
                    }
                    else -> throw IllegalStateException("This coroutine had already completed")
                }
            }
        }
    }
}

/**
 * Only a ContinuationImpl can be intercepted, so restricted and other continuations come back
 * unchanged.
 */
fun <T> Continuation<T>.intercept(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>
