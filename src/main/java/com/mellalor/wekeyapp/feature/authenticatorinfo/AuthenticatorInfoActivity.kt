/*
 * Shows one authenticator's profile, identified by the id extra. The presenter loads it and hands
 * it to `showProfile`, which caches it in `profile`; until then the skin and storage actions do
 * nothing. Skin and storage changes go through selection screens under request codes 10086 and
 * 10087. Each result is submitted together with the other profile fields, and the label and cached
 * profile are updated only in the submit callback. Removal requires a secure lock screen, and the
 * presenter reports its outcome through `onAuthenticatorRemoved`.
 */
package com.mellalor.wekeyapp.feature.authenticatorinfo

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.provider.Settings
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.launcher.ARouter
import com.ixdefen.base.util.Base64Codec
import com.ixdefen.base.util.SessionManager
import com.ixdefen.base.util.ToastUtils
import com.ixdefen.base.base.BaseActivity
import com.mellalor.common.dialog.DialogHelper
import com.mellalor.wekeyapp.R
import com.mellalor.wekeyapp.model.ProfileItem
import com.mellalor.wekeyapp.databinding.AuthenticatorInfoActivityBinding
import com.mellalor.wekeyapp.feature.accountinfo.activitylogs.ActivityLogsActivity
import com.mellalor.wekeyapp.feature.skin.SkinSelectionActivity
import com.mellalor.wekeyapp.feature.storageselection.StorageSelectionActivity
import shared.app.main.feature.authenticatorinfo.AuthenticatorView

class AuthenticatorInfoActivity : BaseActivity<AuthenticatorInfoPresenter, AuthenticatorInfoActivityBinding>(), AuthenticatorView {

    /**
     * Maps a style code to its display label; an unknown code gives null, which leaves the label
     * empty.
     */
    private val styleNamesLazy = lazy { hashMapOf("blue" to "\u84dd\u8272", "gray" to "\u7070\u8272", "red" to "\u7ea2\u8272", "green" to "\u7eff\u8272") }
    private val styleNames by styleNamesLazy

    /**
     * A missing extra becomes an empty id, which is still passed to the presenter.
     */
    private val authIdLazy = lazy { intent.getStringExtra("KEY_PARAMS_1") ?: "" }
    private val authId by authIdLazy

    /**
     * Null until `showProfile` runs, and every action that needs it returns early until then.
     */
    var profile: ProfileItem? = null

    override fun initData() {
        presenter?.apply {
            val id = authId
            loadProfile(id)
        }
    }

    override fun initView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.tool_bar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.llLogs.setOnClickListener(this)
        binding.llSkin.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)
        binding.llStorage.setOnClickListener(this)
    }

    /**
     * Uses the application context and reports whether the device has a secure lock screen.
     */
    private fun checkDeviceSecure(): Boolean {
        val keyguardManager = Base64Codec.appContext().getSystemService("keyguard") as KeyguardManager
        return keyguardManager.isDeviceSecure
    }

    override fun showProfile(profile: ProfileItem) {
        this.profile = profile
        binding.tvName.text = profile.name
        binding.tvPhoneNum.text = profile.phoneNumber
        binding.tvSkin.text = styleNames[profile.style]
        binding.tvStorage.text = if (profile.hsm) "CloudHSM" else "\u624b\u673a\u5b58\u50a8"
        // License rows are filled only when a license exists; otherwise they keep their layout
        // text.
        val license = profile.license
        if (null != license) {
            binding.tvWorkspace.text = license.workspace
            binding.tvPlan.text = license.licenseName
            binding.tvStartTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(license.start)
            binding.tvEndTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(license.end)
        }
    }

    override fun onAuthenticatorRemoved(isSessionExpire: Boolean) {
        // An expired session clears stored session data and slides in the login screen. Otherwise
        // the main screen opens with `CLEAR_TOP`, which drops activities stacked above an existing
        // instance of it.
        if (isSessionExpire) {
            SessionManager.clear()
            ARouter.getInstance().build("/wekeyapp/LoginActivity")
                    .withTransition(R.anim.bottom_in, R.anim.bottom_out)
                    .navigation(this)
        } else {
            ARouter.getInstance().build("/wekeyapp/MainActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the skin selection screen
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            // The chosen style code; a result without one is ignored.
            val code = data?.getStringExtra("KEY_PARAMS_1") ?: return
            profile ?: return
            presenter?.apply {
                val id = authId
                // `submit` always takes id, storage, style and name; here only the style is new
                // and the rest come from the cached profile.
                val hsm = profile!!.hsm
                val name = profile!!.name
                // This callback updates the label and the cached profile together, so later
                // submits send the new style.
                submit(id, hsm, code, name) {
                    binding.tvSkin.text = styleNames[code]
                    profile?.style = code
                }
            }
        }
        // Result of the storage selection screen
        if (requestCode == 10087 && resultCode == Activity.RESULT_OK) {
            // Missing data counts as phone storage (false).
            val cloudHsm = data?.getBooleanExtra("KEY_PARAMS_1", false) ?: false
            profile ?: return
            presenter?.apply {
                val id = authId
                val hsm = cloudHsm
                // The current style is resent unchanged so that only the storage setting moves.
                val style = profile!!.style
                val name = profile!!.name
                submit(id, hsm, style, name) {
                    binding.tvStorage.text = if (cloudHsm) "CloudHSM" else "\u624b\u673a\u5b58\u50a8"
                    profile?.hsm = cloudHsm
                }
            }
        }
    }

    override fun quickClick(v: View) {
        if (v == binding.llLogs) {
            // The logs screen gets only the authenticator id, under key 2.
            startActivity(Intent(this, ActivityLogsActivity::class.java)
                    .putExtra("KEY_PARAMS_2", authId))
        } else if (v == binding.llSkin) {
            profile ?: return
            // The current style goes along, and the result comes back under 10086.
            startActivityForResult(Intent(this, SkinSelectionActivity::class.java)
                    .putExtra("KEY_PARAMS_2", profile!!.style), 10086)
        } else if (v == binding.tvDelete) {
            DialogHelper.showDialog(this, "\u60a8\u662f\u5426\u786e\u8ba4\u79fb\u9664\u8be5\u8ba4\u8bc1\u5668\uff0c\u60a8\u5c06\u4e0d\u80fd\u591f\u6062\u590d\u5b58\u50a8\u5728\u8be5\u624b\u673a\u7684\u8d26\u6237", {
                // Without a secure lock screen a second dialog offers the security settings
                // instead, and nothing is removed.
                if (!checkDeviceSecure()) {
                    val string = getString(R.string.biometrics_no_biometrics_subtitle)
                    DialogHelper.showDialog(this, string, {
                        startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                    })
                } else {
                    presenter?.apply {
                        val id = authId
                        // The activity is passed along with the id for the removal call.
                        removeAuthenticator(this@AuthenticatorInfoActivity, id)
                    }
                }
            })
        } else if (v == binding.llStorage) {
            profile ?: return
            // Only a license whose `hsm` is exactly true allows a change; a null license or false
            // shows the toast and stops.
            if (profile!!.license?.hsm != true) {
                ToastUtils.show("\u60a8\u7684License\u53ea\u652f\u6301\u624b\u673a\u5b58\u50a8\u6a21\u5f0f")
                return
            }
            // The current storage flag goes along, and the result comes back under 10087.
            startActivityForResult(Intent(this, StorageSelectionActivity::class.java)
                    .putExtra("KEY_PARAMS_2", profile!!.hsm), 10087)
        }
    }
}
