/*
 * Adds two callbacks to BaseView: one starts a countdown, one moves on with the returned profiles.
 */
package com.mellalor.wekeyapp.feature.login

import com.ixdefen.base.mvp.BaseView
import com.mellalor.wekeyapp.model.ProfileItem

/** The login screen as its presenter's calls see it. */
interface LoginView : BaseView {
    fun startCountdown()

    fun navigateAfterLogin(profiles: ArrayList<ProfileItem>)
}
