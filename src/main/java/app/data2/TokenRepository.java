/*
 * Hands callers one object that forwards FIDO2 account, credential and relying-party calls to
 * singleton repositories. Reads come back as LiveData lists that update as the underlying
 * repository emits. Writes come back as RxJava Single results carrying the Integer that the
 * repository yields.
 */
package app.data2;

import androidx.lifecycle.LiveData;

import com.melrario.authenticator.app.App;

import app.fido2.repo.Fido2AccountRepository;
import app.fido2.repo.Fido2CredentialRepository;
import app.fido2.repo.RelyingPartyRepository;
import app.fido2.repo.UserRepository;
import fido2.Fido2Account;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class TokenRepository {

    private Fido2AccountRepository tokenDao;
    private Fido2CredentialRepository accountDao;
    private RelyingPartyRepository pushDao;
    private UserRepository settingsDao;

    /**
     * All four repositories are looked up eagerly through getInstance with App.getInstance(), so
     * building this needs the application object to be reachable.
     */
    public TokenRepository() {
        this.tokenDao = Fido2AccountRepository.getInstance(App.getInstance());
        this.accountDao = Fido2CredentialRepository.getInstance(App.getInstance());
        this.pushDao = RelyingPartyRepository.getInstance(App.getInstance());
        this.settingsDao = UserRepository.getInstance(App.getInstance());
    }

    /**
     * Deletes the credential with the given id and returns the wrapped result of deleteById.
     */
    public Single<Integer> deleteCredential(String id) {
        return accountDao.deleteById(id);
    }

    /**
     * Delegates straight to the account repository's getAll. Observers get its list, not a copy
     * made here.
     */
    public LiveData<List<Fido2Account>> observeAccounts() {
        return tokenDao.getAll();
    }

    /**
     * The id list is passed as given to findByIds. Any filtering or ordering is decided by that
     * repository.
     */
    public LiveData<List<Fido2Account>> observeAccountsByIds(List<String> ids) {
        return tokenDao.findByIds(ids);
    }

    /**
     * Sets a default credential through the relying party repository.
     */
    public Single<Integer> setDefaultCredential(String key, String value) {
        return pushDao.setDefaultCredential(key, value);
    }
}
