/*
 * Copies a FIDO2 credential field by field to and from its stored entity. A null user name is
 * stored as the placeholder "nil" and is turned back into null when read.
 */
package mapping;

import app.keys.CredentialEntity;
import app.mapping.BaseMapper;

import fido2.Fido2Credential;

public class CredentialMapper extends BaseMapper<Fido2Credential, CredentialEntity> {
    @Override
    public CredentialEntity toEntity(Fido2Credential model) {
        if (model == null) return null;

        return new CredentialEntity(
                model.getRegistrationType(),
                model.getCredentialType(),
                model.getCredentialId(),
                model.getRpId(),
                model.getUserId(),
                model.getUserName() != null ? model.getUserName() : "nil",
                model.getKeyAlias(),
                model.getCredRandom(),
                model.getTimestamp(),
                model.getCreatedAt()
        );
    }

    @Override
    public Fido2Credential toModel(CredentialEntity entity) {
        if (entity == null) return null;

        // Values are passed positionally, so the order of these getters must match the
        // Fido2Credential constructor's parameters.
        return new Fido2Credential(
                entity.getKeyType(),
                entity.getCertificate(),
                entity.getId(),
                entity.getLabel(),
                entity.getToken(),
                !entity.getSecret().equals("nil") ? entity.getSecret() : null,
                entity.getPublicKey(),
                entity.getAlias(),
                entity.getCreatedTime(),
                entity.getUpdatedTime()
        );
    }
}
