/*
 * Links a credential id to a terminal address; both strings are final and are set only once, by
 * the constructor.
 */
package com.melrario.authenticator.model;

public class Trust {
    private final String credentialId;
    private final String terminalAddress;

    public Trust(String credentialId, String terminalAddress)
    {
        this.credentialId = credentialId;
        this.terminalAddress = terminalAddress;
    }

    public String getCredentialId() {
        return credentialId;
    }

    public String getTerminalAddress() {
        return terminalAddress;
    }
}
