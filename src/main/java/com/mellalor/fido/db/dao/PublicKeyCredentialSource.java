/*
 * Plain row holder filled field by field by CredentialDaoImpl, and by Authenticator when it stores
 * a new credential. Times are milliseconds from System.currentTimeMillis.
 */
package com.mellalor.fido.db.dao;

/** A credential of the WeKey authenticator (table credentials), with the columns its readers use. */
public class PublicKeyCredentialSource {
    public byte[] id;
    public String authId;
    public String rpId;
    public String rpDisplayName;
    public String rpIcon;
    public byte[] userId;
    public String userName;
    public String userDisplayName;
    public long updateAt;
    public long createAt;
    public long signCounts;
    public boolean rk;
    public int alg;
}
