/*
 * Wraps a read-only list of subscription plans in one response value.
 */
package com.melrario.authenticator.model.api

import com.melrario.authenticator.model.SubscriptionPlan

data class SubscriptionPlansResponse(val plans: List<SubscriptionPlan>)
