/*
 * Converts between a security key model and its stored record by copying each getter result into
 * the other type's constructor, with no value converted on the way. A null input yields null in
 * both directions.
 */
package mapper;

import com.melrario.authenticator.model.SecurityKey;

import activitylog.SecurityKeyRecord;
import app.mapping.BaseMapper;

public class SecurityKeyMapper extends BaseMapper<SecurityKey, SecurityKeyRecord> {

    @Override
    public SecurityKeyRecord toEntity(SecurityKey key) {
        if (key == null) {
            return null;
        }
        // The record is built from 24 key values passed by position, so adding or reordering a
        // field means updating this list and the record constructor together.
        return new SecurityKeyRecord(
                key.getId(),
                key.getToken(),
                key.getStatus(),
                key.getStatusText(),
                key.getStatusColor(),
                key.getWorkspaceName(),
                key.getWorkspaceIcon(),
                key.getWorkspaceId(),
                key.getWorkspaceType(),
                key.getFirstName(),
                key.getLastName(),
                key.getTokenId(),
                key.getCryptoCounter(),
                key.getTokenPolicyCredentialType(),
                key.getTokenPolicyTokenVerification(),
                key.getTokenPolicyId(),
                key.getTokenPolicyTokenName(),
                key.isTokenPolicyProximityNeeded(),
                key.getKeyName(),
                key.getSkin(),
                key.getStorageLocation(),
                key.getPlanName(),
                key.getRegistrationDate(),
                key.getLicenceExpiryDate()
        );
    }

    @Override
    public SecurityKey toModel(SecurityKeyRecord record) {
        if (record == null) {
            return null;
        }
        // The model constructor receives 25 record values by position. The argument order must
        // match that constructor exactly, because swapped values of the same type still compile.
        return new SecurityKey(
                record.getCredentialId(),
                record.getUserId(),
                record.getStatus(),
                record.getRpId(),
                record.getRpDisplayName(),
                record.getUserName(),
                record.getNickname(),
                record.getDescription(),
                record.getWorkspaceType(),
                record.getCreatedTime(),
                record.getPublicKey(),
                record.getAaguid(),
                record.getLastUsedTime(),
                record.getRegistrationType(),
                record.getVerification(),
                record.getTransports(),
                record.getAuthenticatorName(),
                record.isEnabled(),
                record.getAttestationObject(),
                record.getSignCount(),
                record.getCreatedAt(),
                record.getStorageLocation(),
                record.getDeviceModel(),
                record.getOsVersion(),
                record.getAppVersion()
        );
    }
}
