package lib.shared.core.error

/**
 * A server answer that reports failure: its message and its code (11401: signed in on another device).
 */
class ApiException(message: String?, val code: Int) : Exception(message)
