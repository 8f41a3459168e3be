/*
 * Lists the three states that a Resource can report.
 */
package com.melrario.authenticator.domain

enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
