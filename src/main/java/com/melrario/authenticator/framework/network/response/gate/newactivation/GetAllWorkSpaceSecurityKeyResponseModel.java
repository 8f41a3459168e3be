/*
 * Gson target for one workspace security-key entry, mapping _id, status and a nested
 * WorkSpaceModel. The fields are package-private, so classes in this package can read them without
 * the getters.
 */
package com.melrario.authenticator.framework.network.response.gate.newactivation;

import com.melrario.authenticator.domain.gate.newactivation.WorkSpaceModel;

import com.google.gson.annotations.SerializedName;

public class GetAllWorkSpaceSecurityKeyResponseModel {

    @SerializedName("_id")
    String _id;

    @SerializedName("status")
    Integer status;

    @SerializedName("workspace")
    WorkSpaceModel workspace;

    public Integer getStatus() {
        return status;
    }

    public WorkSpaceModel getWorkspace() {
        return workspace;
    }

    public String get_id() {
        return _id;
    }
}
