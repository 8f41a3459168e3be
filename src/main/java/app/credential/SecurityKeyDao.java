package app.credential;

import androidx.lifecycle.LiveData;

import java.util.List;

import entity.CredentialEntity;
import flow.Flow;

/**
 * Access to stored credentials; most methods are synchronous, with the row count by relying party
 * given as a Flow and all keys as LiveData.
 */
public interface SecurityKeyDao {
    List<CredentialEntity> getAll();

    /**
     * Look-up by credential id.
     */
    CredentialEntity find(String id);

    List<CredentialEntity> getByRpId(String rpId);

    /**
     * Look-up by relying party, user and key alias together.
     */
    CredentialEntity getByKey(String rpId, String userId, String keyAlias);

    int count();

    Flow<Integer> countByRpId(String rpId);

    LiveData<List<CredentialEntity>> getAllKeys();

    void insertAll(CredentialEntity... creds);

    void insert(CredentialEntity cred);

    void delete(CredentialEntity... cred);

    void deleteAll();
}
