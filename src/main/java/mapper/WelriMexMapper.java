/*
 * Bridges the nested domain form and an eleven-value flat entity, as a BaseMapper pair whose two
 * directions mirror each other field by field.
 */
package mapper;

import com.melrario.authenticator.domain.gate.fidoHttp.pair.SmartPhoneResponseModel;
import com.melrario.authenticator.domain.gate.welriMex.Os;

import activitylog.EventEntity;
import activitylog.WelriMexModel;
import app.mapping.BaseMapper;

/**
 * This maps WelriMexModel to EventEntity and back, flattening the nested OS and phone data into
 * single values. A null input gives null.
 */
public class WelriMexMapper extends BaseMapper<WelriMexModel, EventEntity> {
    @Override
    public EventEntity toEntity(WelriMexModel welriMexModel) {
        if (welriMexModel == null) return null;
        // getOs() and getSmartPhoneData() are dereferenced without checks, so a model whose OS or
        // phone data is null throws NullPointerException here. The order is pcId, the three OS
        // values, the client version, PC name, IP and location, then the three phone values.
        return new EventEntity(
                welriMexModel.getPcId(),
                welriMexModel.getOs().get_id(),
                welriMexModel.getOs().getName(),
                welriMexModel.getOs().getVersion(),
                welriMexModel.getClientAppVersion(),
                welriMexModel.getPcName(),
                welriMexModel.getIp(),
                welriMexModel.getLocation(),
                welriMexModel.getSmartPhoneData().get_id(),
                welriMexModel.getSmartPhoneData().getName(),
                welriMexModel.getSmartPhoneData().getActivityTime()
        );
    }

    @Override
    public WelriMexModel toModel(EventEntity eventEntity) {
        if (eventEntity == null) return null;
        // New Os and SmartPhoneResponseModel objects are built from the flat columns, and the
        // entity's id fills the slot that pcId came from in the other direction.
        return new WelriMexModel(
                eventEntity.getId(),
                new Os(eventEntity.getOsId(), eventEntity.getOsName(), eventEntity.getOsVersion()),
                eventEntity.getClientAppVersion(),
                eventEntity.getPcName(),
                eventEntity.getIp(),
                eventEntity.getLocation(),
                new SmartPhoneResponseModel(
                        eventEntity.getSmartphoneId(),
                        eventEntity.getSmartphoneName(),
                        eventEntity.getSmartphoneActivityTime()
                )
        );
    }
}
