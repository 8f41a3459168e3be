/*
 * Builds a paged Flow of credential activity entries from the core service, requesting 30 items
 * per page.
 */
package app.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.di.factories.CoreService
import com.melrario.authenticator.model.CredentialActivity
import kotlinx.coroutines.flow.Flow

class CredentialActivityRepository(
    private val remoteCloudService: CoreService
){
    /**
     * The factory makes a new paging source each time Paging needs one, since an invalidated
     * source can't be reused. credentialId may be null and is passed on unchanged.
     */
    fun credentialActivities(token:String,credentialId:String?): Flow<PagingData<CredentialActivity>> {
        return Pager(
            config = PagingConfig(
                pageSize = 30
            ),
            pagingSourceFactory = {
                CredentialActivitiesPagingSource(remoteCloudService,credentialId)
            }
        ).flow
    }
}
