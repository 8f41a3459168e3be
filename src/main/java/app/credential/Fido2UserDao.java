/*
 * Declares storage operations for user records: lookup by id and name, an observed full list,
 * insert, batch update and clearing.
 */
package app.credential;

import androidx.lifecycle.LiveData;

import app.keys.Fido2User;

import java.util.List;

public interface Fido2UserDao {
    Fido2User find(String userId, String userName);

    LiveData<List<Fido2User>> getAll();

    void insert(Fido2User publicKey);

    void update(Fido2User... publicKey);

    void deleteAll();
}
