/*
 * Carries one pairing attempt's data: an expiry, values typed as LogLevel, LogCategory and
 * EventTag, a token, a pairing code and QR data. The constructor fixes all of them except the
 * retry count, which callers change through setRetryCount.
 */
package activitylog;

import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

public class PairingSession {
    private Long expiresAt;
    private LogLevel sessionInfo;
    private LogCategory deviceInfo;
    private EventTag challenge;

    private String token;
    private String pairingCode;
    private String qrData;
    /**
     * The constructor does not set this, so it stays null until setRetryCount is called. Unboxing
     * getRetryCount() to int before then throws NullPointerException.
     */
    private Integer retryCount;


    public PairingSession(Long expiresAt, LogLevel sessionInfo, LogCategory deviceInfo,
                          EventTag challenge, String token, String pairingCode, String qrData) {
        this.expiresAt = expiresAt;
        this.sessionInfo = sessionInfo;
        this.deviceInfo = deviceInfo;
        this.challenge = challenge;
        this.token = token;
        this.pairingCode = pairingCode;
        this.qrData = qrData;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public LogCategory getDeviceInfo() {
        return deviceInfo;
    }

    public String getToken() {
        return token;
    }

    public String getQrData() {
        return qrData;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public Long getExpiresAt() {
        return expiresAt;
    }

    public EventTag getChallenge() {
        return challenge;
    }

    public LogLevel getSessionInfo() {
        return sessionInfo;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }
}
