/*
 * Mutable holder of five fields, all assigned by its single constructor and reassignable
 * afterwards.
 */
package com.melrario.authenticator.model

class SecurityKeyItemModel {
    var workSpaceName: String?
    var tokenStatus: Int?
    var selectTokenRadioButton: Boolean
    var statusText: String
    var statusColor: String

    /**
     * Parameter order differs from field order: the selection flag comes first.
     */
    constructor(
        selectTokenRadioButton: Boolean, workSpaceName: String?, tokenStatus: Int?,
        statusText: String, statusColor: String
    ) {
        this.selectTokenRadioButton = selectTokenRadioButton
        this.workSpaceName = workSpaceName
        this.tokenStatus = tokenStatus
        this.statusText = statusText
        this.statusColor = statusColor
    }
}
