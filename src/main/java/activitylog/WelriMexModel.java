/*
 * Bundles the details reported for one PC: its id, OS, client app version, name, IP, location and
 * an attached smartphone response model. The constructor sets each value once, getters expose
 * them, and toString renders every field on one line.
 */
package activitylog;

import com.melrario.authenticator.domain.gate.fidoHttp.pair.SmartPhoneResponseModel;
import com.melrario.authenticator.domain.gate.welriMex.Os;

public class WelriMexModel {
    /**
     * Final, so the PC id stays fixed; toString labels it "id" rather than "pcId".
     */
    private final String pcId;
    private Os os;
    private String clientAppVersion;
    private String pcName;
    private String ip;
    private String location;
    private SmartPhoneResponseModel smartPhoneData;


    public WelriMexModel(String pcId, Os os, String clientAppVersion,
                         String pcName, String ip, String location, SmartPhoneResponseModel smartPhoneData) {
        this.pcId = pcId;
        this.os = os;
        this.clientAppVersion = clientAppVersion;

        this.pcName = pcName;
        this.ip = ip;
        this.location = location;
        this.smartPhoneData = smartPhoneData;

    }

    public String getClientAppVersion() {
        return clientAppVersion;
    }

    public String getPcId() {
        return pcId;
    }

    public String getIp() {
        return ip;
    }

    public String getLocation() {
        return location;
    }

    public Os getOs() {
        return os;
    }

    public String getPcName() {
        return pcName;
    }

    public SmartPhoneResponseModel getSmartPhoneData() {
        return smartPhoneData;
    }

    /**
     * String fields are wrapped in single quotes, while os and smartPhoneData use their own
     * toString. Null fields print as the word null.
     */
    @Override
    public String toString() {
        return "WelriMexModel{" +
                "id='" + pcId + '\'' +
                ", os=" + os +
                ", clientAppVersion='" + clientAppVersion + '\'' +
                ", pcName='" + pcName + '\'' +
                ", ip='" + ip + '\'' +
                ", location='" + location + '\'' +
                ", smartPhoneData=" + smartPhoneData +
                '}';
    }
}
