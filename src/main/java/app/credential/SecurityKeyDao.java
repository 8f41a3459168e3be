package app.credential;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.keys.CredentialEntity;
import io.reactivex.rxjava3.core.Single;

/**
 * Access to stored credentials; most methods are synchronous, with the row count by relying party
 * given as a Single and all keys as LiveData.
 */
public interface SecurityKeyDao {
    List<CredentialEntity> getAll();

    /**
     * Look-up by credential id.
     */
    CredentialEntity find(String id);

    List<CredentialEntity> getByRpId(String rpId);

    /**
     * Look-up by relying party, user id and user name together.
     */
    CredentialEntity getByKey(String rpId, String userId, String userName);

    int count();

    Single<Integer> countByRpId(String rpId);

    LiveData<List<CredentialEntity>> getAllKeys();

    void insertAll(CredentialEntity... creds);

    void insert(CredentialEntity cred);

    void delete(CredentialEntity... cred);

    void deleteAll();
}
