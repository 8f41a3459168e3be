/*
 * BasePresenter calls the loading and error methods itself; a screen implements all five.
 */
package com.ixdefen.base.mvp

/**
 * What a presenter may ask of its screen: loading state, empty data, retry and errors.
 */
interface BaseView {
    fun showLoading()

    fun dismissLoading()

    fun onRetry()

    fun onEmptyData()

    fun onError(throwable: Throwable)
}
