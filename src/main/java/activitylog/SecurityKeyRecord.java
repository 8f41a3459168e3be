/*
 * Describes one stored security-key credential: its relying party, user, display texts, key
 * material, authenticator details, counter, storage place, and the device, OS and app versions it
 * came from. The constructor copies every value it is given and stamps createdAt with the current
 * clock. After that the credential id is final, and the only field that can change is createdAt,
 * through setCreatedAt.
 */
package activitylog;

import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.StorageLocation;
import com.melrario.authenticator.domain.WorkspaceType;

public class SecurityKeyRecord {
    /**
     * Final, so the record's identity cannot be reassigned after construction.
     */
    private final String credentialId;
    private String userId;
    private SecurityKeyStatus status;
    private String rpId;
    private String rpDisplayName;
    private String userName;
    private String nickname;
    private String description;
    private WorkspaceType workspaceType;
    private String createdTime;
    private String publicKey;
    private String aaguid;
    /**
     * Boxed, so it is null whenever the constructor received null, and getLastUsedTime hands that
     * null back unchanged.
     */
    private Long lastUsedTime;
    private SecurityKeyType registrationType;
    private SecurityKeyVerification verification;
    private String transports;
    private String authenticatorName;
    private boolean enabled;
    /**
     * Epoch milliseconds, and not a constructor argument. It is set from System.currentTimeMillis
     * when the object is built and can later be replaced through setCreatedAt. It is separate from
     * the string createdTime, which is stored exactly as passed.
     */
    private long createdAt;
    private String attestationObject;
    /**
     * Stored as given; nothing in this class increments or checks it.
     */
    private int signCount;
    private StorageLocation storageLocation;
    private String deviceModel;
    private String osVersion;
    private String appVersion;

    /**
     * Takes twenty-four arguments in a fixed order, with many adjacent Strings (rpId,
     * rpDisplayName, userName, nickname, description), so swapped arguments still compile. Match
     * every caller to this order when adding or moving a parameter. No argument is checked for
     * null.
     */
    public SecurityKeyRecord(String credentialId, String userId, SecurityKeyStatus status, String rpId, String rpDisplayName, String userName, String nickname, String description, WorkspaceType workspaceType, String createdTime, String publicKey, String aaguid, Long lastUsedTime, SecurityKeyType registrationType, SecurityKeyVerification verification, String transports, String authenticatorName, boolean enabled, String attestationObject, int signCount, StorageLocation storageLocation, String deviceModel, String osVersion, String appVersion) {
        this.credentialId = credentialId;
        this.userId = userId;
        this.status = status;
        this.rpId = rpId;
        this.rpDisplayName = rpDisplayName;
        this.userName = userName;
        this.nickname = nickname;
        this.description = description;
        this.workspaceType = workspaceType;
        this.createdTime = createdTime;
        this.publicKey = publicKey;
        this.aaguid = aaguid;
        this.lastUsedTime = lastUsedTime;
        this.registrationType = registrationType;
        this.verification = verification;
        this.transports = transports;
        this.authenticatorName = authenticatorName;
        this.enabled = enabled;
        // The clock is read here rather than taken as a parameter, so two records built from
        // identical arguments get different createdAt values.
        this.createdAt = System.currentTimeMillis();
        this.attestationObject = attestationObject;
        this.signCount = signCount;
        this.storageLocation = storageLocation;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
    }

    public Long getLastUsedTime() {
        return lastUsedTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getCredentialId() {
        return credentialId;
    }

    public String getAttestationObject() {
        return attestationObject;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getSignCount() {
        return signCount;
    }

    public SecurityKeyStatus getStatus() {
        return status;
    }

    public String getRpDisplayName() {
        return rpDisplayName;
    }

    public String getRpId() {
        return rpId;
    }

    public StorageLocation getStorageLocation() {
        return storageLocation;
    }

    public String getUserId() {
        return userId;
    }

    public String getAaguid() {
        return aaguid;
    }

    public SecurityKeyType getRegistrationType() {
        return registrationType;
    }

    public String getTransports() {
        return transports;
    }

    public String getAuthenticatorName() {
        return authenticatorName;
    }

    public SecurityKeyVerification getVerification() {
        return verification;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDescription() {
        return description;
    }

    public String getUserName() {
        return userName;
    }

    public WorkspaceType getWorkspaceType() {
        return workspaceType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The only mutator; it lets a caller replace the construction-time stamp with another epoch
     * value.
     */
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
