/*
 * Converts app settings between the model and the stored entity, turning the login gesture enum
 * into its stored value and back. Null inputs yield null.
 */
package mapper;

import com.melrario.authenticator.model.Setting;

import activitylog.AppSettings;
import app.mapping.BaseMapper;

public class SettingMapper extends BaseMapper<Setting, AppSettings> {

    @Override
    public AppSettings toEntity(Setting model) {
        if (model == null) {
            return null;
        }
        // The first argument is the constant 1 whatever the input holds, and the same holds in the
        // other direction. The gesture is stored through getValue(), and the flags and trailing
        // string are copied unchanged.
        return new AppSettings(
                1,
                model.getLoginGesture().getValue(),
                model.isUserVerification(),
                model.isClientPin(),
                model.isConnectionVibration(),
                model.getServiceUuid());
    }

    @Override
    public Setting toModel(AppSettings entity) {
        if (entity == null) {
            return null;
        }
        // ofValue turns the stored gesture value back into the enum.
        return new Setting(
                1,
                Setting.LoginGesture.ofValue(entity.getLoginGesture()),
                entity.isBiometricEnabled(),
                entity.isPinEnabled(),
                entity.isNotificationsEnabled(),
                entity.getLanguage());
    }

}
