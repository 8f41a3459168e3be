/*
 * Wraps a list of activity log entries so they travel as one request.
 */
package com.melrario.authenticator.model.api

import com.melrario.authenticator.model.ActivityLogApiModel

data class SendActivityLogRequest(val logs: List<ActivityLogApiModel>)
