/*
 * Pages a given account's credential activities from the remote core service in fixed pages of 30,
 * using the page number as the key. Each load fetches an activation token, turns the key into an
 * offset and uses the response total to decide whether another page follows. Any exception is
 * returned as a load error instead of being thrown. Paging only moves forward, because no page has
 * a previous key.
 */
package app.repository

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.di.factories.CoreService
import com.melrario.authenticator.model.CredentialActivity
import app.token.TokenProvider

class CredentialActivitiesPagingSource(
    private val remoteCloudService: CoreService,
    private val accountId: String?
) : PagingSource<Int, CredentialActivity>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CredentialActivity> {
        return try {
            val currentKey = params.key ?: 0
            // The page size stays 30 whatever loadSize asks for; key 2 gives offset 60.
            val currentOffset = currentKey * 30
            Log.d("TAG", "load: ${params.loadSize} $currentOffset ${params.key}")
            val authToken = TokenProvider().activationToken
            val response =
                remoteCloudService.getCredentialActivities(
                    authToken,
                    currentOffset,
                    30,
                    accountId
                )
            LoadResult.Page(
                data = response.logs,
                prevKey = null,
                nextKey = if (response.total > currentOffset + 30) currentOffset / 30 + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, CredentialActivity>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Takes back the anchor page's own key from its nextKey; on the last page nextKey is
            // null and prevKey is always null, so a refresh restarts from key 0.
            anchorPage?.nextKey?.minus(1) ?: anchorPage?.prevKey?.plus(1)
        }
    }
}
