/*
 * Converts a FIDO2 user to and from the stored user type of the same simple name, so the stored
 * type is written fully qualified.
 */
package mapping;

import app.mapping.BaseMapper;

import fido2.Fido2User;

public class UserMapper extends BaseMapper<Fido2User, app.keys.Fido2User> {
    @Override
    public app.keys.Fido2User toEntity(Fido2User model) {
        if (model == null) return null;

        return new app.keys.Fido2User(
                model.getUserId(),
                model.getName() != null ? model.getName() : "nil",
                model.getDisplayNameOrEmpty(),
                model.getIcon(),
                model.getTokenStatus(),
                model.getLastAuthorizedTime()
        );
    }

    @Override
    public Fido2User toModel(app.keys.Fido2User entity) {
        if (entity == null) return null;

        return new Fido2User(
                entity.getId(),
                !entity.getName().equals("nil") ? entity.getName() : null,
                entity.getType(),
                entity.getDescription(),
                entity.getStatus(),
                entity.getCreatedDate()
        );
    }
}
