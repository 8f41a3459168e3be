/*
 * Fetches one page of accounts for an authenticator; skip and limit form an offset page, so with
 * limit 20 the third page uses skip 40.
 */
package shared.account.data.api

import app.base.core.net.ApiResult
import com.mellalor.wekeyapp.bean.RPInfo
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The relying-party accounts of an authenticator, a page at a time, narrowed by a search text.
 */
interface AccountService {

    @GET("/ta-app/accounts")
    suspend fun getAccounts(
        @Query("authId") authId: String,
        @Query("keyword") keyword: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): ApiResult<ArrayList<RPInfo>>
}
