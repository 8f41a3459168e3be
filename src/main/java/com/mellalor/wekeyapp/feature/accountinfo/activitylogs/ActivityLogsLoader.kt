/*
 * Paging source for the log list, keyed by page token; each load reads through the presenter and
 * writes the next token and the first page's emptiness back into it.
 */
package com.mellalor.wekeyapp.feature.accountinfo.activitylogs

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.mellalor.wekeyapp.api.ActivityLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Instant

/**
 * One run of the logs list: an account kept in CloudHSM has its logs on the server, paged by token;
 * otherwise they are the actions this phone recorded for the authenticator (DeviceManager), one page.
 */
class ActivityLogsLoader(
    private val cloudHsm: Boolean,
    private val presenter: ActivityLogsPresenter,
    private val credId: String
) : PagingSource<String, ActivityLogApi.Log>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ActivityLogApi.Log> = try {
        val token = params.key ?: ""
        val page = if (cloudHsm) {
            // An empty credId becomes null, which leaves the query parameter out so all of the
            // authenticator's logs come back.
            val result = presenter.activityLogApi.getLogs(presenter.authId, credId.ifEmpty { null }, token)
            if (!result.isSuccess) throw lib.shared.core.error.ApiException(result.message, result.code)
            result.data!!
        } else {
            ActivityLogApi.LogPage(presenter.deviceManager.listDevices(presenter.authId).map {
                // Device type 1 reads as register and any other type as authenticate; ts is epoch
                // milliseconds, e.g. 0 gives 1970-01-01T00:00:00Z.
                ActivityLogApi.Log("", it.rpId, "", if (it.type.toInt() == 1) "register" else "authenticate",
                    Instant.ofEpochMilli(it.ts).toString())
            }, "")
        }
        presenter.pageToken = page.nextPageToken
        if (token.isEmpty()) presenter.emptyLiveData.postValue(page.logs.isEmpty())
        // No previous key, as paging only runs forward; an empty next token becomes null, which
        // tells paging there is nothing more to load.
        LoadResult.Page(page.logs, null, page.nextPageToken.ifEmpty { null })
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { presenter.view?.onError(e) }
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<String, ActivityLogApi.Log>): String? = null
}
