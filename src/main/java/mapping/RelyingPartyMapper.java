/*
 * Copies a relying party's four fields to and from its stored form, in a fixed positional order. A
 * null input gives null.
 */
package mapping;

import app.keys.FidoRelyingParty;
import app.mapping.BaseMapper;

import fido2.RelyingParty;

public class RelyingPartyMapper extends BaseMapper<RelyingParty, FidoRelyingParty> {
    @Override
    public FidoRelyingParty toEntity(RelyingParty model) {
        if (model == null) return null;

        return new FidoRelyingParty(
                model.getRpId(),
                model.getName(),
                model.getIcon(),
                model.getDefaultCredentialId()
        );
    }

    @Override
    public RelyingParty toModel(FidoRelyingParty entity) {
        if (entity == null) return null;

        // Entity values are passed positionally, so this order must match RelyingParty's
        // constructor.
        return new RelyingParty(
                entity.getId(),
                entity.getAlias(),
                entity.getPublicKey(),
                entity.getSecret()
        );
    }
}
