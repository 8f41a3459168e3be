/*
 * Converts a whole FIDO2 account to and from its stored form by handing each part to a dedicated
 * mapper: credential, user and relying party. A null input gives null, and each part mapper also
 * turns a null part into null.
 */
package mapping;

import app.keys.CredentialWithDetails;
import app.mapping.BaseMapper;

import fido2.Fido2Account;

public class AccountMapper extends BaseMapper<Fido2Account, CredentialWithDetails> {
    private final CredentialMapper firstMapper;
    private final UserMapper secondMapper;
    private final RelyingPartyMapper thirdMapper;

    public AccountMapper(CredentialMapper firstMapper,
                         UserMapper secondMapper,
                         RelyingPartyMapper thirdMapper) {
        this.firstMapper = firstMapper;
        this.secondMapper = secondMapper;
        this.thirdMapper = thirdMapper;
    }

    @Override
    protected CredentialWithDetails toEntity(Fido2Account model) {
        // A null model becomes a null entity rather than an object with three null parts.
        if (model == null) return null;

        return new CredentialWithDetails(
                firstMapper.toEntity(model.getCredential()),
                secondMapper.toEntity(model.getUser()),
                thirdMapper.toEntity(model.getRelyingParty())
        );
    }

    @Override
    protected Fido2Account toModel(CredentialWithDetails entity) {
        if (entity == null) return null;

        // The entry, metadata and credentials parts are passed positionally, so their order must
        // match Fido2Account's constructor.
        return new Fido2Account(
                firstMapper.toModel(entity.getEntry()),
                secondMapper.toModel(entity.getMetadata()),
                thirdMapper.toModel(entity.getCredentials())
        );
    }
}
