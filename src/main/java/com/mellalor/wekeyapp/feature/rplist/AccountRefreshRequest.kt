/*
 * Offset-keyed paging: the key is how many accounts come before the page, and each load asks the
 * presenter's accountService for loadSize more.
 */
package com.mellalor.wekeyapp.feature.rplist

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.mellalor.wekeyapp.bean.RPInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.shared.core.error.ApiException

/** One run of the account list: the presenter's authenticator (query), narrowed by its search text. */
class AccountRefreshRequest(private val presenter: AccountListPresenter) : PagingSource<Int, RPInfo>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RPInfo> = try {
        val skip = params.key ?: 0
        val result = presenter.accountService.getAccounts(presenter.query, presenter.filterText, skip, params.loadSize)
        if (!result.isSuccess) throw ApiException(result.message, result.code)
        val accounts = result.data ?: arrayListOf()
        // Only the first page sets the empty state.
        if (skip == 0) presenter.emptyState.postValue(accounts.isEmpty())
        // A short page ends paging; e.g. skip 0 with loadSize 10 returning 10 accounts gives next
        // key 10, while returning 7 gives null.
        LoadResult.Page(accounts, null, if (accounts.size < params.loadSize) null else skip + accounts.size)
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { presenter.view?.onError(e) }
        LoadResult.Error(e)
    }

    /**
     * null makes a refresh start again from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, RPInfo>): Int? = null

    companion object {
        const val PAGE = 10
    }
}
