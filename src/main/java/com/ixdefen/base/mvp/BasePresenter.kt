/*
 * Every launch runs on MainScope, whose SupervisorJob keeps one failed call from cancelling its
 * siblings and whose dispatcher is the main thread. request wraps launch: it shows loading,
 * unwraps an ApiResult and dismisses loading through onComplete. Success, failure and cancellation
 * all therefore end the loading state. The Java companion forwards to the instance launch with
 * defaults filled in.
 */
package com.ixdefen.base.mvp

import app.base.core.net.ApiResult
import core.base.kit.mvp.PresenterDefaults
import lib.shared.core.error.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base of every screen's presenter: the screen attaches itself as [view] and the presenter runs its
 * server calls on the main thread's coroutine scope, reporting failures to the view.
 */
open class BasePresenter<V> {

    /** Set by the screen when it is created, cleared when it is destroyed. */
    var view: BaseView? = null

    /**
     * The cast is unchecked under erasure, so a view of the wrong type fails only where mvpView's
     * value is used as V.
     */
    @Suppress("UNCHECKED_CAST")
    val mvpView: V?
        get() = view as V?

    val scope: CoroutineScope = MainScope()

    /** Runs [block]; a failure goes to [onError], and [onComplete] runs after either. */
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: (Throwable) -> Unit = { view?.onError(it); Unit },
        onComplete: () -> Unit = PresenterDefaults.DEFAULT,
        context: CoroutineContext = EmptyCoroutineContext
    ): Job = scope.launch(context) {
        try {
            block()
        } catch (e: Throwable) {
            // Cancellation is rethrown rather than reported. Cancelling the job therefore shows no
            // error, and the finally block still runs onComplete.
            if (e is kotlinx.coroutines.CancellationException) throw e
            onError(e)
        } finally {
            onComplete()
        }
    }

    /**
     * Runs [call] with the loading dialog showing and hands the reply's data to [onSuccess]; a reply
     * that is no success goes to the view as an [ApiException] (11401: sign in again).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> request(call: suspend () -> ApiResult<T>, onSuccess: (T) -> Unit): Job {
        // This runs before launch, on the calling thread, so loading appears even if the coroutine
        // starts later.
        view?.showLoading()
        return launch({
            val result = call()
            // Example: a result with isSuccess false and code 11401 becomes ApiException(message,
            // 11401). launch catches it and sends it to view.onError.
            if (!result.isSuccess) throw ApiException(result.message, result.code)
            onSuccess(result.data as T)
        }, onComplete = { view?.dismissLoading() })
    }

    companion object {
        /** Java form of [launch]: null arguments take their defaults. */
        @JvmStatic
        fun launch(
            presenter: BasePresenter<*>,
            block: suspend CoroutineScope.() -> Unit,
            onError: ((Throwable) -> Unit)?,
            onComplete: (() -> Unit)?,
            context: CoroutineContext?,
            mask: Int,
            marker: Any?
        ): Job = presenter.launch(
            block, onError ?: { e: Throwable -> presenter.view?.onError(e); Unit },
            onComplete ?: PresenterDefaults.DEFAULT, context ?: EmptyCoroutineContext
        )
    }
}
