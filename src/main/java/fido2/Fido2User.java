/*
 * Holds one account's identity, plus a token status and a last-authorized time fixed at
 * construction, and a display name and icon that setters can change. The two display-name getters
 * treat empty differently: getDisplayNameOrEmpty replaces only null, while
 * getDisplayNameOrFallback also treats "" as missing.
 */
package fido2;

import com.melrario.authenticator.domain.SecurityKeyStatus;

import java.util.Date;

/**
 * A user account at a relying party, keyed by user id and name.
 */
public class Fido2User {
    private final String userId;
    private final String name;
    private String displayName;
    private String icon;
    private final SecurityKeyStatus tokenStatus;
    /**
     * The Date is stored and returned as the same object, so changing it from outside changes this
     * user too.
     */
    private final Date lastAuthorizedTime;

    public Fido2User(String userId, String name, String displayName, String icon, SecurityKeyStatus tokenStatus,
                     Date lastAuthorizedTime) {
        this.userId = userId;
        this.name = name;
        this.displayName = displayName;
        this.icon = icon;
        this.tokenStatus = tokenStatus;
        this.lastAuthorizedTime = lastAuthorizedTime;
    }

    public String getUserId() { return userId; }

    public String getName() { return name; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    /**
     * Example: null gives "", and "" stays "".
     */
    public String getDisplayNameOrEmpty() { return displayName != null ? displayName : ""; }

    /** The display name, else the user name. */
    public String getDisplayNameOrFallback() {
        // Example: with name "user1", a displayName of null or "" gives "user1", and a non-empty
        // displayName is returned unchanged.
        return displayName != null && !displayName.isEmpty() ? displayName : name;
    }

    public String getIcon() { return icon; }

    public void setIcon(String icon) { this.icon = icon; }

    public SecurityKeyStatus getTokenStatus() { return tokenStatus; }

    public Date getLastAuthorizedTime() { return lastAuthorizedTime; }

    @Override
    public String toString() {
        // Leaves out the display name, icon, status and time.
        return "Fido2User{" + userId + ", " + name + "}";
    }
}
