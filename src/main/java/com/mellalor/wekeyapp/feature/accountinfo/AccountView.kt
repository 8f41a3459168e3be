/*
 * Extends BaseView with one callback, called once an account has been deleted.
 */
package com.mellalor.wekeyapp.feature.accountinfo

import com.ixdefen.base.mvp.BaseView

/** The account screen as its presenter sees it. */
interface AccountView : BaseView {
    fun onAccountDeleted()
}
