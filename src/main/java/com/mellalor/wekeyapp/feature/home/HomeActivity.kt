/*
 * Home screen of the app: it hosts the authenticator list fragment, a side drawer with about,
 * feedback, help and logout entries, and a scan entry that opens ScanActivity once the camera
 * permission is granted. Intents arriving at creation or through onNewIntent carry an invitation,
 * a FIDO request or a push message. The last two go to the transaction handler at the router path
 * "/ms/WeKeyTransaction", as does the text a successful scan returns. The activity stays
 * registered on the default EventBus from onCreate to onDestroy to hear session-expiry events, and
 * implements HomeView so its presenter can report logout, invite and profile results.
 */
package com.mellalor.wekeyapp.feature.home

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixdefen.base.BaseApp
import com.ixdefen.base.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.tencent.bugly.crashreport.CrashReport
import com.mellalor.common.api.IPush
import com.mellalor.common.webview.WebActivity
import com.mellalor.wekeyapp.databinding.HomeActivityBinding
import com.mellalor.wekeyapp.feature.about.AboutActivity
import com.mellalor.wekeyapp.feature.feedback.FeedbackActivity
import com.mellalor.wekeyapp.feature.home.authenticator.AuthenticatorFragment
import com.mellalor.wekeyapp.feature.home.scan.ScanActivity
import com.mellalor.wekeyapp.feature.login.LoginActivity
import com.mellalor.wekeyapp.feature.newprofile.NewProfileActivity
import com.mellalor.wekeyapp.widgets.NewProfileDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import shared.app.common.api.ITransport
import com.mellalor.common.dialog.DialogHelper
import com.mellalor.common.data.model.RequestEvent
import shared.app.main.R
import shared.app.main.feature.home.AcceptInvite
import shared.app.main.feature.home.HomeView
import shared.app.main.feature.home.InviteSuccess
import shared.app.main.feature.home.Logout
import shared.app.main.feature.home.LogoutResult
import shared.app.main.feature.home.SecurityPromptAction
import shared.app.main.feature.home.SelectProfile
import shared.app.main.feature.home.SelectProfileResult
import shared.app.main.model.LicenseInfo
import lib.shared.core.error.SessionExpiredEvent
import com.ixdefen.base.util.Base64Codec
import com.ixdefen.base.util.PreferenceHelper
import com.ixdefen.base.util.SessionManager
import com.ixdefen.base.util.ToastUtils
import shared.display.metrics.screen.size.screenWidth

/**
 * Registered under this router path so other modules can open it without a class reference.
 */
@Route(path = "/wekeyapp/MainActivity")
class HomeActivity : BaseActivity<HomePresenter, HomeActivityBinding>(),
    TabLayout.OnTabSelectedListener, HomeView {
    private var selectedTabPosition = 0
    /**
     * Indexed by tab position: position 0 shows AuthenticatorFragment, and position 1 has no
     * fragment because that tab starts a scan instead.
     */
    private val fragments by lazy {
        arrayOf(
            AuthenticatorFragment().apply { arguments = Bundle() }, null
        )
    }

    /**
     * Only CAMERA is requested; permissions[0] is checked before opening the scanner and the whole
     * array is requested with code 10012.
     */
    private val permissions by lazy {
        arrayOf(
            Manifest.permission.CAMERA
        )
    }
    /**
     * Stays 0 until the first accepted scan tab, so the first tap is never debounced.
     */
    private var lastTabClickTime: Long = 0 //上一次点击Tab的时间

    override fun initData() {
        val manager = Base64Codec.appContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // isDeviceSecure is false when no PIN, pattern or password protects the device; the user
        // is then shown a prompt backed by SecurityPromptAction.
        if (!manager.isDeviceSecure) {
            DialogHelper.showDialog(
                this, getString(R.string.biometrics_no_biometrics_subtitle), SecurityPromptAction(this)
            )
        }
    }

    override fun initView() {
        val dm = resources.displayMetrics
        val densityDpi = dm.density
        screenWidth = dm.widthPixels
        val density = resources.displayMetrics.density
        val scaleDensity = resources.displayMetrics.density
        // The list fragment is shown at start without waiting for a tab callback.
        showFragment(fragments[0]!!)
        binding.ivSetting.setOnClickListener(this)
        binding.tabLayout.addOnTabSelectedListener(this)
        binding.llAbout.setOnClickListener(this)
        binding.llFeedback.setOnClickListener(this)
        binding.llHelp.setOnClickListener(this)
        binding.llShare.setOnClickListener(this)
        binding.tvLogout.setOnClickListener(this)
        binding.ivScan.setOnClickListener(this)
        // An empty listener makes the drawer panel consume taps, so they do not reach the views
        // behind it.
        binding.llDrawer.setOnClickListener { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handles the intent that started the activity; later ones arrive through onNewIntent.
        handleIntent(intent)
        CrashReport.initCrashReport(application as BaseApp, "YOUR_BUGLY_APP_ID", false)
        // Paired with unregister in onDestroy; onReLogin only fires while registered.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        binding.tabLayout.removeOnTabSelectedListener(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent instead of the one that created the
        // activity.
        setIntent(intent)
        handleIntent(intent)
    }

    // 处理邀请、FIDO 请求或推送消息
    private fun handleIntent(intent: Intent?) {
        // Only one payload is handled per intent, checked in order: invitation, FIDO request, then
        // push message.
        if (intent == null) return
        val invite = intent.getParcelableExtra<Uri>("KEY_INVITE_PAYLOAD")
        if (invite != null) {
            // Only the presence of the invitation Uri matters here; its value is not passed to
            // AcceptInvite.
            presenter?.request(AcceptInvite(presenter!!, null), InviteSuccess(presenter!!))
            return
        }
        val event = intent.getSerializableExtra("KEY_FIDO_PAYLOAD") as RequestEvent?
        if (event != null) {
            sendPayload(event); return
        }
        // The JMessageExtra extra wins over the intent's data URI; with neither, nothing happens.
        val msg = intent.getStringExtra("JMessageExtra") ?: intent.data?.toString() ?: return
        try {
            // For example {"msg_id":"7","n_extras":{"message":"m"}} gives RequestEvent("7", "m").
            // Without n_extras the method returns, missing keys give empty strings, and text that
            // is not JSON is caught and printed.
            val obj = JSONObject(msg)
            val msgId = obj.optString("msg_id")
            val extras = obj.optJSONObject("n_extras") ?: return
            val message = extras.optString("message")
            sendPayload(RequestEvent(msgId, message))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendPayload(event: RequestEvent) {
        val handler = ARouter.getInstance().build("/ms/WeKeyTransaction")
            .navigation(this) as ITransport
        val provider =
            ARouter.getInstance().build("/push/PushProvider").navigation(this) as IPush
        // The same message text is handed over both raw and wrapped by the push provider's
        // createMessage.
        handler.handle(this, event.message, provider.createMessage(event.message))
    }

    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }

    override fun onLogout() {
        // All stored preferences are wiped before the login screen opens, and this activity is
        // finished.
        PreferenceHelper.clearAll()
        finish()
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10011 is the request code used when starting ScanActivity; cancelled scans and results
        // without result_string are ignored.
        if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
            val msg = data?.getStringExtra("result_string") ?: return
            val transaction =
                ARouter.getInstance().build("/ms/WeKeyTransaction")
                    .navigation() as ITransport
            val provider =
                ARouter.getInstance().build("/push/PushProvider").navigation() as IPush
            transaction.handleResult(this, msg, provider.createMessage(msg))
        }
    }

    /**
     * Runs on the main thread for each SessionExpiredEvent posted; confirming clears preferences
     * and the session, then opens the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReLogin(loginTimeout: SessionExpiredEvent) {
        DialogHelper.showDialog(
            this,
            "您的账号已经在其他设备上登录，您必须退出后重新登录",
            confirm = {
                PreferenceHelper.clearAll()
                SessionManager.clear()
                startActivity(Intent(this, LoginActivity::class.java))
            })
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        selectedTabPosition = tab.position
        // Position 1 acts as a scan button rather than a page: it reselects tab 0 and then opens
        // the scanner or asks for the camera.
        if (selectedTabPosition == 1) {
            // With taps at 1000, 1500 and 1900 ms, the second is ignored (500 < 800) and the third
            // passes (900 since the last accepted tap), because lastTabClickTime only moves on
            // accepted taps.
            val currentTime = System.currentTimeMillis()
            // 防抖，800ms内只响应一次
            if (currentTime - lastTabClickTime < 800) {
                return
            }
            lastTabClickTime = currentTime
            // Selecting tab 0 calls onTabSelected again with position 0, which shows the list
            // fragment, so tab 1 never stays selected.
            binding.tabLayout.getTabAt(0)?.select()
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 10012)
            } else {
                startActivityForResult(Intent(this, ScanActivity::class.java), 10011)
            }
            return
        }
        // A position without a fragment leaves the current one in place.
        showFragment(fragments[tab.position] ?: return)
    }

    override fun onInviteRejected() {
        ToastUtils.show("邀请已经拒绝")
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // CAMERA is the only permission requested with 10012; an empty result array counts
            // as not granted.
            10012 -> if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(Intent(this, ScanActivity::class.java), 10011)
            } else {
                ToastUtils.show("权限被拒绝")
            }
        }
    }

    override fun quickClick(v: View) {
        super.quickClick(v)
        when (v) {
            binding.ivSetting -> {
                val drawerLayout = binding.drawLayout
                drawerLayout.openDrawer(Gravity.START, true)
            }
            binding.llAbout -> startActivity(Intent(this, AboutActivity::class.java))
            binding.llFeedback -> startActivity(Intent(this, FeedbackActivity::class.java))
            binding.llHelp -> startActivity(
                Intent(this, WebActivity::class.java).putExtra(
                    "KEY_WEB_URLA",
                    "https://www.product.example"
                )
            )
            binding.ivScan -> {
                // Same camera check as the scan tab, but without the 800 ms debounce.
                if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, 10012)
                } else {
                    startActivityForResult(Intent(this, ScanActivity::class.java), 10011)
                }
            }
            // Logout runs only after the user confirms; the presenter's LogoutResult handles the
            // outcome.
            binding.tvLogout -> DialogHelper.showDialog(
                this, "你将要注销账号，是否继续？",
                confirm = {
                    presenter?.request(Logout(presenter!!, null), LogoutResult(presenter!!))
                })
        }
    }

    override fun showProfiles(list: List<LicenseInfo>) {
        // An empty list shows nothing; otherwise only the first profile is offered, even when more
        // are returned.
        if (list.isEmpty()) {
            return
        }
        val dialog = NewProfileDialog()
        dialog.profile = list.first()
        dialog.listener = object : NewProfileDialog.ProfileActionListener {
            // Accepting sends the chosen licenseId to the presenter; rejecting opens
            // NewProfileActivity with the profile under KEY_PARAMS_1.
            override fun onConfirm(info: LicenseInfo) {
                presenter?.request(
                    SelectProfile(presenter!!, info.licenseId, null),
                    SelectProfileResult(
                        presenter!!
                    )
                )
            }

            override fun onReject(info: LicenseInfo) {
                startActivity(Intent(
                    this@HomeActivity, NewProfileActivity::class.java
                ).putExtra("KEY_PARAMS_1", info))
            }
        }
        dialog.show(supportFragmentManager, "Invite")
    }
}
