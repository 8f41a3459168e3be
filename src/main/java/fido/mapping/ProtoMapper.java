/*
 * Converts between CredentialInfo and DeviceInfo2 in both directions. It passes six getter results
 * of the source positionally to the target's constructor and returns null for a null source
 * instead of throwing.
 */
package fido.mapping;

import app.model.device.DeviceInfo2;
import app.mapping.BaseMapper;
import app.model.CredentialInfo;

public class ProtoMapper extends BaseMapper<CredentialInfo, DeviceInfo2> {

    @Override
    public DeviceInfo2 toEntity(CredentialInfo credentialInfoProto) {
        if (credentialInfoProto == null) {
            return null;
        }

        // Values go in by position, so their order must match the constructor's parameter order.
        return new DeviceInfo2(
                credentialInfoProto.getSerial(),
                credentialInfoProto.getAlias(),
                credentialInfoProto.getIssuer(),
                credentialInfoProto.getCounter(),
                credentialInfoProto.getKeyHandle(),
                credentialInfoProto.getCreatedAt()
        );
    }

    @Override
    public CredentialInfo toModel(DeviceInfo2 deviceInfo2) {
        if (deviceInfo2 == null) {
            return null;
        }

        return new CredentialInfo(
                deviceInfo2.getAddress(),
                deviceInfo2.getName(),
                deviceInfo2.getUuid(),
                deviceInfo2.getMtu(),
                deviceInfo2.getModel(),
                deviceInfo2.getTimestamp()
        );
    }
}
