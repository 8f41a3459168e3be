/*
 * Declares blocking single-row reads and writes, with deferred forms for the rest: LiveData for
 * the full list and a Single for the default-credential update.
 */
package app.credential;

import androidx.lifecycle.LiveData;

import app.keys.FidoRelyingParty;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Data access for the fido2_rp table, one row per relying party with its default credential.
 */
public interface RpDao {
    LiveData<List<FidoRelyingParty>> observeAll();

    /**
     * Gives the number of rows changed: 0 when no relying party has this id.
     */
    Single<Integer> setDefaultCredential(String rpId, String credentialId);

    /**
     * Null when no row has this id.
     */
    FidoRelyingParty find(String rpId);

    void insert(FidoRelyingParty rp);

    void update(FidoRelyingParty... rp);

    void deleteAll();
}
