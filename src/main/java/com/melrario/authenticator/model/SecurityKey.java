/*
 * Mutable model of one security key: its id and token, a status enum with text and colour strings,
 * workspace fields, first and last name, a crypto counter, token policy values, a key name, a skin
 * value, a storage location, a plan name and two date strings. Two constructors fill it. The
 * shorter one stamps lastModifiedAt with the current time and leaves registrationDate and
 * licenceExpiryDate null. The longer one takes every value, including those three. After
 * construction each field is read and written through a plain getter and setter, and toString
 * prints a subset of the fields.
 */
package com.melrario.authenticator.model;

import com.melrario.authenticator.domain.SecurityKeyStatus;
import com.melrario.authenticator.domain.SecurityKeyType;
import com.melrario.authenticator.domain.SecurityKeyVerification;
import com.melrario.authenticator.domain.StorageLocation;
import com.melrario.authenticator.domain.WorkspaceType;

/**
 * Does not override equals or hashCode, so two keys holding the same id compare unequal unless
 * they are the same object; match keys by getId() instead.
 */
public class SecurityKey {
    private String id;
    private String token;
    /**
     * status is an enum, while statusText and statusColor are separate strings with their own
     * setters; nothing in this class keeps the three consistent with each other.
     */
    private SecurityKeyStatus status;
    private String statusText;
    private String statusColor;
    private String workspaceName;
    private String workspaceIcon;
    private String workspaceId;
    /**
     * workspaceType is an enum, stored independently of the workspace name, icon and id strings.
     */
    private WorkspaceType workspaceType;
    private String firstName;
    private String lastName;
    private String tokenId;
    /**
     * Boxed Long that may be null; assigning getCryptoCounter() to a long while it is null throws
     * NullPointerException.
     */
    private Long cryptoCounter;
    private SecurityKeyType tokenPolicyCredentialType;
    /**
     * Read and written through getTokenPolicyTokenVerification and
     * setTokenPolicyTokenVerification, whose names differ from this field's name.
     */
    private SecurityKeyVerification tokenPolicySecurityKeyVerification;
    private String tokenPolicyId;
    private String tokenPolicyTokenName;
    private boolean tokenPolicyProximityNeeded;
    private String keyName;
    /**
     * Plain int with no range check anywhere in this class.
     */
    private int skin;
    /**
     * Milliseconds since the epoch when the shorter constructor sets it from
     * System.currentTimeMillis().
     */
    private long lastModifiedAt;
    /**
     * Enum value, set only by a constructor or by setStorageLocation.
     */
    private StorageLocation storageLocation;
    private String planName;
    /**
     * registrationDate and licenceExpiryDate are kept as strings with no parsing or format check
     * here, and both stay null when the shorter constructor is used.
     */
    private String registrationDate;
    private String licenceExpiryDate;

    /**
     * Takes 22 values ending with keyName, skin, storageLocation and planName. There is no
     * parameter for lastModifiedAt, registrationDate or licenceExpiryDate.
     */
    public SecurityKey(String id, String token, SecurityKeyStatus status, String statusText, String statusColor, String workspaceName, String workspaceIcon, String workspaceId, WorkspaceType workspaceType, String firstName, String lastName, String tokenId, Long cryptoCounter, SecurityKeyType tokenPolicyCredentialType, SecurityKeyVerification tokenPolicySecurityKeyVerification, String tokenPolicyId, String tokenPolicyTokenName, boolean tokenPolicyProximityNeeded, String keyName, int skin, StorageLocation storageLocation, String planName) {
        this.id = id;
        this.token = token;
        this.status = status;
        this.statusText = statusText;
        this.statusColor = statusColor;
        this.workspaceName = workspaceName;
        this.workspaceIcon = workspaceIcon;
        this.workspaceId = workspaceId;
        this.workspaceType = workspaceType;
        this.firstName = firstName;
        this.lastName = lastName;
        this.tokenId = tokenId;
        this.cryptoCounter = cryptoCounter;
        this.tokenPolicyCredentialType = tokenPolicyCredentialType;
        this.tokenPolicySecurityKeyVerification = tokenPolicySecurityKeyVerification;
        this.tokenPolicyId = tokenPolicyId;
        this.tokenPolicyTokenName = tokenPolicyTokenName;
        this.tokenPolicyProximityNeeded = tokenPolicyProximityNeeded;
        // Stamped from the clock at construction, so two keys built from identical arguments at
        // different moments differ in lastModifiedAt.
        this.lastModifiedAt = System.currentTimeMillis();
        this.skin = skin;
        this.keyName = keyName;
        this.storageLocation = storageLocation;
        this.planName = planName;
    }

    /**
     * Takes all 25 values, with lastModifiedAt passed between skin and storageLocation, so the
     * timestamp comes from the caller rather than the clock; for example, passing 0 makes
     * getLastModifiedAt() return 0.
     */
    public SecurityKey(String id, String token, SecurityKeyStatus status, String statusText, String statusColor, String workspaceName, String workspaceIcon, String workspaceId, WorkspaceType workspaceType, String firstName, String lastName, String tokenId, Long cryptoCounter, SecurityKeyType tokenPolicyCredentialType, SecurityKeyVerification tokenPolicySecurityKeyVerification, String tokenPolicyId, String tokenPolicyTokenName, boolean tokenPolicyProximityNeeded, String keyName, int skin, long lastModifiedAt, StorageLocation storageLocation, String planName, String registrationDate, String licenceExpiryDate) {
        this.id = id;
        this.token = token;
        this.status = status;
        this.statusText = statusText;
        this.statusColor = statusColor;
        this.workspaceName = workspaceName;
        this.workspaceIcon = workspaceIcon;
        this.workspaceId = workspaceId;
        this.workspaceType = workspaceType;
        this.firstName = firstName;
        this.lastName = lastName;
        this.tokenId = tokenId;
        this.cryptoCounter = cryptoCounter;
        this.tokenPolicyCredentialType = tokenPolicyCredentialType;
        this.tokenPolicySecurityKeyVerification = tokenPolicySecurityKeyVerification;
        this.tokenPolicyId = tokenPolicyId;
        this.tokenPolicyTokenName = tokenPolicyTokenName;
        this.tokenPolicyProximityNeeded = tokenPolicyProximityNeeded;
        this.keyName = keyName;
        this.skin = skin;
        this.lastModifiedAt = lastModifiedAt;
        this.storageLocation = storageLocation;
        this.planName = planName;
        this.registrationDate = registrationDate;
        this.licenceExpiryDate = licenceExpiryDate;
    }

    /**
     * May return null; see the cryptoCounter field.
     */
    public Long getCryptoCounter() {
        return cryptoCounter;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getKeyName() {
        return keyName;
    }

    /**
     * Returns a primitive long, so it is never null, unlike getCryptoCounter.
     */
    public long getLastModifiedAt() {
        return lastModifiedAt;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLicenceExpiryDate() {
        return licenceExpiryDate;
    }

    public String getPlanName() {
        return planName;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public int getSkin() {
        return skin;
    }

    public SecurityKeyStatus getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getStatusText() {
        return statusText;
    }

    public StorageLocation getStorageLocation() {
        return storageLocation;
    }

    public String getToken() {
        return token;
    }

    public String getTokenId() {
        return tokenId;
    }

    public SecurityKeyType getTokenPolicyCredentialType() {
        return tokenPolicyCredentialType;
    }

    public String getTokenPolicyId() {
        return tokenPolicyId;
    }

    public String getTokenPolicyTokenName() {
        return tokenPolicyTokenName;
    }

    /**
     * Returns tokenPolicySecurityKeyVerification; the getter says TokenVerification where the
     * field says SecurityKeyVerification.
     */
    public SecurityKeyVerification getTokenPolicyTokenVerification() {
        return tokenPolicySecurityKeyVerification;
    }

    public String getWorkspaceIcon() {
        return workspaceIcon;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public String getWorkspaceName() {
        return workspaceName;
    }

    public WorkspaceType getWorkspaceType() {
        return workspaceType;
    }

    public boolean isTokenPolicyProximityNeeded() {
        return tokenPolicyProximityNeeded;
    }

    public void setCryptoCounter(Long cryptoCounter) {
        this.cryptoCounter = cryptoCounter;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Changes the id in place; because equals and hashCode are not overridden, any hash-based
     * collection holding this object is unaffected by the change.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    /**
     * This is the only way to change the timestamp after construction; none of the other setters
     * touch it, so editing a field leaves lastModifiedAt as it was.
     */
    public void setLastModifiedAt(long lastModifiedAt) {
        this.lastModifiedAt = lastModifiedAt;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLicenceExpiryDate(String licenceExpiryDate) {
        this.licenceExpiryDate = licenceExpiryDate;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setSkin(int skin) {
        this.skin = skin;
    }

    public void setStatus(SecurityKeyStatus status) {
        this.status = status;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setStorageLocation(StorageLocation storageLocation) {
        this.storageLocation = storageLocation;
    }

    /**
     * Replaces the token string without any check; tokenId is a separate field and is not changed
     * along with it.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTokenPolicyCredentialType(SecurityKeyType tokenPolicyCredentialType) {
        this.tokenPolicyCredentialType = tokenPolicyCredentialType;
    }

    public void setTokenPolicyId(String tokenPolicyId) {
        this.tokenPolicyId = tokenPolicyId;
    }

    public void setTokenPolicyProximityNeeded(boolean tokenPolicyProximityNeeded) {
        this.tokenPolicyProximityNeeded = tokenPolicyProximityNeeded;
    }

    public void setTokenPolicyTokenName(String tokenPolicyTokenName) {
        this.tokenPolicyTokenName = tokenPolicyTokenName;
    }

    /**
     * Writes tokenPolicySecurityKeyVerification and pairs with getTokenPolicyTokenVerification.
     */
    public void setTokenPolicyTokenVerification(SecurityKeyVerification tokenPolicySecurityKeyVerification) {
        this.tokenPolicySecurityKeyVerification = tokenPolicySecurityKeyVerification;
    }

    public void setWorkspaceIcon(String workspaceIcon) {
        this.workspaceIcon = workspaceIcon;
    }

    public void setWorkspaceId(String workspaceId) {
        this.workspaceId = workspaceId;
    }

    public void setWorkspaceName(String workspaceName) {
        this.workspaceName = workspaceName;
    }

    public void setWorkspaceType(WorkspaceType workspaceType) {
        this.workspaceType = workspaceType;
    }

    /**
     * Prints 20 of the 25 fields in declaration order, labelling the verification field
     * tokenPolicyTokenVerification; keyName, skin, planName, registrationDate and
     * licenceExpiryDate are not part of the output.
     */
    @Override
    public String toString() {
        return "SecurityKey{" +
                "id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", status=" + status +
                ", statusText='" + statusText + '\'' +
                ", statusColor='" + statusColor + '\'' +
                ", workspaceName='" + workspaceName + '\'' +
                ", workspaceIcon='" + workspaceIcon + '\'' +
                ", workspaceId='" + workspaceId + '\'' +
                ", workspaceType=" + workspaceType +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", cryptoCounter=" + cryptoCounter +
                ", tokenPolicyCredentialType=" + tokenPolicyCredentialType +
                ", tokenPolicyTokenVerification=" + tokenPolicySecurityKeyVerification +
                ", tokenPolicyId='" + tokenPolicyId + '\'' +
                ", tokenPolicyTokenName='" + tokenPolicyTokenName + '\'' +
                ", tokenPolicyProximityNeeded=" + tokenPolicyProximityNeeded +
                ", lastModifiedAt=" + lastModifiedAt +
                ", storageLocation=" + storageLocation +
                '}';
    }
}
