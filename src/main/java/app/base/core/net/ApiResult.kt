/*
 * isSuccess depends on code alone, so a code-0 reply may still carry null data.
 */
package app.base.core.net

/**
 * The envelope of every WeKey API reply: code 0 is success, any other code comes with a message
 * (11401: the session is no longer valid).
 */
class ApiResult<T>(val code: Int, val message: String, val data: T?) {
    val isSuccess: Boolean
        get() = code == 0
}
