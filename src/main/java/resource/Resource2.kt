/*
 * Covariant out T lets Loading and Failure, typed Resource2<Nothing>, stand in for any
 * Resource2<T>.
 */
package resource

/** The state of a request the screens observe: loading, its data, or the error it failed with. */
sealed class Resource2<out T> {
    object Loading : Resource2<Nothing>()
    data class Success<out T>(val data: T) : Resource2<T>()
    data class Failure(val error: Throwable) : Resource2<Nothing>()
}
