/*
 * Holds one stored credential as a plain object: a fixed id, the user and relying-party info, a
 * credRandom string, and created/updated timestamps kept as unparsed strings. It also serves as
 * the element type of GetAllCredentialsResponseModel's credentialsList, so when Gson fills it the
 * JSON keys match these field names.
 */
package com.melrario.authenticator.domain;

import com.melrario.authenticator.model.RpInfo;
import com.melrario.authenticator.model.UserInfo;

public class Credential {

    /**
     * The id is the only field with no setter, so it is set once through the constructor and never
     * changes.
     */
    private final String _id;
    private UserInfo userInfo;
    private RpInfo rpInfo;
    private String credRandom;
    private String createdAt;
    private String updatedAt;

    /**
     * Stores every argument as given with no checks, so any of them may be null.
     */
    public Credential(String _id, UserInfo userInfo, RpInfo rpInfo, String credRandom, String createdAt, String updatedAt) {
        this._id = _id;
        this.userInfo = userInfo;
        this.rpInfo = rpInfo;
        this.credRandom = credRandom;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCredRandom() {
        return credRandom;
    }

    public String getId() {
        return _id;
    }

    public RpInfo getRpInfo() {
        return rpInfo;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCredRandom(String credRandom) {
        this.credRandom = credRandom;
    }

    public void setRpInfo(RpInfo rpInfo) {
        this.rpInfo = rpInfo;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Includes credRandom in full, so anything that logs this string logs that value too.
     */
    @Override
    public String toString() {
        return "Credential{" +
                "_id='" + _id + '\'' +
                ", userInfo=" + userInfo +
                ", rpInfo=" + rpInfo +
                ", credRandom='" + credRandom + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }
}
