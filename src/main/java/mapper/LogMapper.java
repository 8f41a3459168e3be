/*
 * Converts between a log model and a PairingSession entity by passing getter results straight into
 * the other side's constructor. Both directions return null for a null input.
 */
package mapper;

import com.melrario.authenticator.model.LogModel;

import activitylog.PairingSession;
import app.mapping.BaseMapper;

public class LogMapper extends BaseMapper<LogModel, PairingSession> {
    @Override
    public PairingSession toEntity(LogModel logModel) {
        if (logModel == null) return  null;
        // The seven values are passed by position, so their order must follow the PairingSession
        // constructor's parameter order.
        return new PairingSession(
                logModel.getLogSaveTime(),
                logModel.getLogType(),
                logModel.getLogCategory(),
                logModel.getLogSubCategory(),
                logModel.getDate(),
                logModel.getMessage(),
                logModel.getDescription()
        );
    }

    @Override
    public LogModel toModel(PairingSession pairingSession) {
        if (pairingSession == null) return  null;
        // In the other direction the session's getters feed the LogModel constructor in the order
        // shown, again matched by position only.
        return new LogModel(
                pairingSession.getExpiresAt(),
                pairingSession.getSessionInfo(),
                pairingSession.getDeviceInfo(),
                pairingSession.getChallenge(),
                pairingSession.getToken(),
                pairingSession.getPairingCode(),
                pairingSession.getQrData()
        );
    }

}
