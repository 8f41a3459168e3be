/*
 * Gives routed access to stored credentials. init stores the DAO that every other method uses, so
 * init must run first. Listing maps an authId's local records to summaries and sorts them newest
 * first by the later of creation and update time. Deletion and parsing both look up a record by
 * its id.
 */
package com.mellalor.fido

import android.content.Context
import com.mellalor.fido.db.dao.CredentialDao
import com.mellalor.common.model.CredentialInfo
import com.mellalor.common.model.CredentialSummary
import com.alibaba.android.arouter.facade.annotation.Route
import com.mellalor.common.api.ICredManager
import com.mellalor.fido.db.CredentialDatabase
import java.util.Date

@Route(path = "/fido/CredManager")
class CredManager : ICredManager {

    private lateinit var dao: CredentialDao

    override fun init(context: Context) {
        dao = CredentialDatabase.getDatabase(context).credentialDao()
    }

    override fun listCredentials(authId: String): List<CredentialSummary> {
        return dao.queryByAuthIdForLocal(authId)
            .map { CredentialSummary(it.id, it.rpId, it.userDisplayName, it.updateAt, it.createAt) }
            .sortedWith(RecencyComparator())
    }

    override fun deleteCredential(id: ByteArray) {
        dao.delete(dao.findById(id))
    }

    override fun parseCredential(id: ByteArray): CredentialInfo {
        val cred = dao.findById(id)
        // Copies the record field by field. signCounts is narrowed with toInt, and the two slots
        // after it are always filled with null and 0.
        return CredentialInfo(
            cred.authId,
            cred.id,
            cred.rk,
            cred.alg,
            cred.rpIcon,
            cred.rpId,
            cred.rpDisplayName,
            cred.userDisplayName,
            cred.userName,
            cred.userId,
            cred.signCounts.toInt(),
            null,
            0,
            Date(cred.createAt)
        )
    }
}
