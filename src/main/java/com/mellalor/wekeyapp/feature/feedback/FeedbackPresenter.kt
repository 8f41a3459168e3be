/*
 * Sends user feedback through AuthService: uploadFile posts a file as multipart form data tagged
 * with type "feedback" and returns its URL, and submit posts the request. Both suspend and throw
 * ApiException with the server's message and code on failure.
 */
package com.mellalor.wekeyapp.feature.feedback

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import shared.app.main.api.AuthService
import shared.app.main.feature.feedback.FeedbackView
import com.ixdefen.base.mvp.BasePresenter
import lib.shared.core.error.ApiException
import com.ixdefen.base.net.ServiceLocator
import java.io.File

class FeedbackPresenter : BasePresenter<FeedbackView>() {

    private val feedbackService by lazy { ServiceLocator.get(AuthService::class.java) }


    suspend fun uploadFile(fileType: String, file: File): String {
        val result = feedbackService.upload(
            MultipartBody.Part.createFormData("file_type", fileType),
            MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(null)),
            MultipartBody.Part.createFormData("type", "feedback")
        )
        if (!result.isSuccess) {
            throw ApiException(result.message, result.code)
        }
        // A success with no data or no URL yields an empty string.
        return result.data?.url ?: ""
    }

    suspend fun submit(request: AuthService.FeedbackRequest) {
        val result = feedbackService.feedback(request)
        if (!result.isSuccess) throw ApiException(result.message, result.code)
    }
}
