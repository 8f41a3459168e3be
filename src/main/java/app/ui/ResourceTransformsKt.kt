/*
 * Provides an Rx transformer that emits a loading Resource first and then every item of the
 * upstream stream.
 */
package app.ui

import com.melrario.authenticator.domain.Resource

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

fun <T> applyLoading(): ObservableTransformer<Resource<T>, Resource<T>> {
    return ObservableTransformer { upstream ->
        startWithLoading(upstream)
    }
}

private fun <T> startWithLoading(source: Observable<Resource<T>>): ObservableSource<Resource<T>> {
    // concatWith subscribes to the source only after the single loading item has been emitted.
    return Observable.just(Resource.loading<T>()).concatWith(source)
}
