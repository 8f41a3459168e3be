/*
 * Plain data holder for one credential's serial, alias, issuer, counter, key handle and creation
 * time; serial, issuer and alias are fixed at construction, while counter and creation time can be
 * changed later through setters.
 */
package app.model;

/**
 * Describes credential
 */
public class CredentialInfo {

    private final String serial;
    private int counter;
    private String keyHandle;
    private final String issuer;
    private final String alias;
    private long createdAt;

    /**
     * The parameter order (serial, alias, issuer, ...) differs from the field order, so callers
     * passing alias and issuer positionally must keep that order; both are Strings and a swap
     * would compile.
     */
    public CredentialInfo(
            String serial,
            String alias,
            String issuer,
            int counter,
            String keyHandle,
            long createdAt) {
        this.serial = serial;
        this.alias = alias;
        this.issuer = issuer;
        this.counter = counter;
        this.keyHandle = keyHandle;
        this.createdAt = createdAt;
    }

    public String getSerial() {
        return serial;
    }

    public String getKeyHandle() {
        return keyHandle;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getAlias() {
        return alias;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
