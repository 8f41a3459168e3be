/*
 * Wraps a result together with a Status. success carries the data, error carries a Throwable with
 * null data, and loading carries neither.
 */
package com.melrario.authenticator.domain

class Resource<out T>(val status: Status, val data: T?, val error: Throwable? = null) {
    companion object {

        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        fun <T> error(throwable: Throwable): Resource<T> {
            return Resource(Status.ERROR, null, throwable)
        }

        fun <T> loading(): Resource<T> {
            return Resource(Status.LOADING, null)
        }
    }
}
