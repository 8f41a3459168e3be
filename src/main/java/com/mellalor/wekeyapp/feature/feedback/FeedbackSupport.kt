/*
 * Pieces the feedback screen wires up: the picker and preview callbacks add to and remove from the
 * activity's pictures list and redraw its grid, while FeedbackRequest uploads each picture and the
 * optional log one after another before submitting. UploadCallback ends the loading state with an
 * error, ErrorHandlers only logs, and ImageLoaders draws the picker's images with Glide.
 */
package com.mellalor.wekeyapp.feature.feedback

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixdefen.base.util.AppLogger
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import shared.app.main.api.AuthService
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// The feedback screen's request, callbacks and picture loading.

/**
 * Uploads the pictures and the log file (if any), then sends the feedback with their addresses.
 * The Continuation argument (null) is the one a suspend lambda's constructor takes.
 */
class FeedbackRequest(
    private val logFile: File?, private val presenter: FeedbackPresenter, private val pictures: List<LocalMedia>,
    private val content: String, private val type: Int, completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each upload finishes before the next starts, so urls keeps the pictures' order; a throw
     * anywhere skips dismissLoading and onSubmitSuccess.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.view?.showLoading()
        val urls = pictures.map { presenter.uploadFile("image", File(it.realPath ?: it.availablePath)) }
        // With no log file, log is null and the request carries no log address.
        val log = logFile?.let { presenter.uploadFile("log", it) }
        presenter.submit(AuthService.FeedbackRequest(type, content, urls, log))
        presenter.view?.dismissLoading()
        presenter.mvpView?.onSubmitSuccess()
    }
}

/**
 * Dismisses the loading indicator before reporting the error; with no view attached (null) both
 * calls are skipped.
 */
class UploadCallback(private val presenter: FeedbackPresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.view?.dismissLoading()
        presenter.view?.onError(e)
    }
}

/** Logs what escapes the screen's own error handling. */
object ErrorHandlers : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Only the throwable's toString is logged, with no stack trace; a coroutine context holding
     * this handler sends uncaught failures here instead of crashing the app.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.log("Feedback", exception.toString())
    }
}

/** The picture picker's and preview's images, through Glide. */
class ImageLoaders : ImageEngine {
    object Holder {
        @JvmField
        val INSTANCE = ImageLoaders()
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        // override makes Glide decode at maxWidth by maxHeight pixels instead of the view's own
        // size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) = loadGridImage(context, url, imageView)

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    override fun pauseRequests(context: Context) {
        // Pausing and resuming act on every Glide request tied to that context.
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }
}

/** A picture deleted in the preview leaves the form. */
class PreviewCallback(private val activity: FeedbackActivity) : OnExternalPreviewEventListener {
    override fun onPreviewDelete(position: Int) {
        // position indexes activity.pictures, so the preview must show that list in the same
        // order; the grid is redrawn after the removal.
        activity.pictures.removeAt(position)
        FeedbackActivity.refreshPictureGrid(activity)
    }

    override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean = false
}

/** Pictures picked in the gallery join the form. */
class ResultCallback(private val activity: FeedbackActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        // Picks are appended to the pictures already in the form, with no check for duplicates.
        activity.pictures.addAll(result)
        FeedbackActivity.refreshPictureGrid(activity)
    }

    override fun onCancel() {}
}
