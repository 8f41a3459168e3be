/*
 * Runs the login screen: initView wires the buttons, the agreement text links and the clear icon,
 * and initData shows the agreement dialog, whose accept starts push setup. Clicks arrive in
 * quickClick, which checks the agreement box and the inputs before handing sendCode or login to
 * the presenter's request helper. That helper's result lambdas call back into startCountdown or
 * navigateAfterLogin through the view. The countdown state (countdownSeconds and countdownTask) is
 * shared by the resend guard, startCountdown and onDestroy, all on one main-looper handler.
 */
package com.mellalor.wekeyapp.feature.login

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixdefen.base.base.BaseActivity
import com.ixdefen.base.util.ToastUtils
import com.mellalor.common.api.IPush
import com.mellalor.common.dialog.AgreementDialog
import com.mellalor.common.webview.WebActivity
import com.mellalor.wekeyapp.R
import com.mellalor.wekeyapp.databinding.LoginActivityBinding
import com.mellalor.wekeyapp.feature.newprofile.NewProfileActivity
import com.mellalor.wekeyapp.feature.profileselection.ProfileSelectionActivity
import com.mellalor.wekeyapp.model.ProfileItem

import support.ui.ByteEncoder

@Route(path = "/wekeyapp/LoginActivity")
class LoginActivity : BaseActivity<LoginPresenter, LoginActivityBinding>(), LoginView {

    /**
     * Seconds left before a new code can be requested; any value above zero blocks the code
     * button, and it ends at -1 once a countdown finishes.
     */
    private var countdownSeconds = 0
    private var countdownTask: Runnable? = null
    /**
     * Kept as a Lazy so that getMainHandler builds one main-thread handler on first use, and
     * posting and removal both hit the same queue.
     */
    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }

    /**
     * Invite URI from the launching intent, read once and forwarded unchanged to whichever profile
     * screen follows login; it is null when the extra is missing.
     */
    private val invitePayload by lazy {
        intent?.getParcelableExtra<Uri>("KEY_INVITE_PAYLOAD")
    }

    private val pushService by lazy {
        ARouter.getInstance()
            .build("/push/PushProvider")
            .navigation() as IPush
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mBinding.btnLogin.setOnClickListener(this)
        mBinding.btnCode.setOnClickListener(this)
        mBinding.llLink.setOnClickListener(this::toggleAgreement)
        mBinding.ivClose.setOnClickListener(this)
        val spannable = SpannableString(getString(R.string.wekey_links))
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(
                        this@LoginActivity,
                        WebActivity::class.java
                    ).putExtra(
                        "KEY_WEB_URLA",
                        "https://app.example/legal/terms-of-use-and"
                    )
                )
            }
        }
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(
                        this@LoginActivity,
                        WebActivity::class.java
                    ).putExtra(
                        "KEY_WEB_URLA",
                        "https://app.example/legal/privacy-policy-and"
                    )
                )
            }
        }
        // The terms and the privacy policy parts of the agreement text open their pages
        spannable.setSpan(clickableSpan1, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The offsets are fixed character positions, so they only fit while the string resource
        // keeps its present wording; an end beyond the text length makes setSpan throw.
        spannable.setSpan(clickableSpan2, 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(getColor(R.color.color_0A7AFF)), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(getColor(R.color.color_0A7AFF)), 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.tvLink.text = spannable
        mBinding.tvLink.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
        // highlight hides the tap background.
        mBinding.tvLink.movementMethod = LinkMovementMethod.getInstance()
        mBinding.ivClear.setOnClickListener(this::clearPhoneInput)
        mBinding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only afterTextChanged acts: non-blank text calls ByteEncoder.show on the clear icon
            // and blank text calls hide, so whitespace-only input counts as empty.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                if (text != null) {
                    if (text.isNotBlank()) {
                        ByteEncoder.show(mBinding.ivClear)
                    } else {
                        ByteEncoder.hide(mBinding.ivClear)
                    }
                }
            }
        })
    }

    /**
     * Lets a tap anywhere on the link row flip the checkbox that the login button requires.
     */
    private fun toggleAgreement(view: View) {
        val current = mBinding.checkboxLink.isChecked
        mBinding.checkboxLink.isChecked = !current
    }

    private fun clearPhoneInput(view: View) {
        mBinding.etAccount.text.clear()
    }

    override fun initData() {
        // Shown on every initData call; rejecting closes the screen, while accepting initializes
        // push with false as the second argument.
        val dialog = AgreementDialog(this).apply {
            listener = object : AgreementDialog.Listener {
                override fun onReject() {
                    finish()
                }

                override fun onAccept() {
                    pushService.initPush(this@LoginActivity, false)
                }
            }
        }
        dialog.show()
    }

    fun getMainHandler(): Handler = mainHandlerLazy.value

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending countdown step so that the runnable does not touch the binding after the
        // activity is gone.
        countdownTask?.let { getMainHandler().removeCallbacks(it) }
    }

    override fun quickClick(view: View) {
        super.quickClick(view)
        // Read once here and used by both the login branch and the code branch.
        val account = mBinding.etAccount.text.toString()
        when (view) {
            mBinding.btnLogin -> {
                // The agreement is checked first, so a missing tick shows the toast even when the
                // fields are empty; a blank account or passcode then returns without any message.
                if (!mBinding.checkboxLink.isChecked) {
                    ToastUtils.show("\u60a8\u5fc5\u987b\u5148\u540c\u610f\u300a\u670d\u52a1\u6761\u6b3e\u300b\u300a\u9690\u79c1\u653f\u7b56\u300b")
                    return
                }
                val passcode = mBinding.etPasscode.text.toString()
                if (account.isBlank() || passcode.isBlank()) {
                    return
                }
                // The first lambda makes the login call, and the second forwards its result
                // through mvpView to navigateAfterLogin.
                presenter?.let { presenter ->
                    presenter.request(
                        { presenter.apiService.login(account, passcode) },
                        { presenter.mvpView?.navigateAfterLogin(it) }
                    )
                }
            }
            mBinding.btnCode -> {
                // Ignores taps while a countdown runs; after it ends the counter sits at -1, so
                // this check passes.
                if (countdownSeconds > 0) return
                if (account.isBlank()) {
                    return
                }
                presenter?.let { presenter ->
                    presenter.request(
                        { presenter.apiService.sendCode(account) },
                        { presenter.mvpView?.startCountdown() }
                    )
                }
            }
            mBinding.ivClose -> {
                finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun startCountdown() {
        // Removes any earlier runnable so that two countdowns never post in parallel.
        countdownTask?.let { getMainHandler().removeCallbacks(it) }
        countdownSeconds = 60
        mBinding.btnCode.setTextColor(getColor(R.color.color_8A8A8E))
        mBinding.btnCode.text = "\u91cd\u65b0\u83b7\u53d6(${countdownSeconds}s)"
        // Each run shows the current count, reposts itself one second later and then decrements.
        // Starting at 60, it shows 60s down to 1s over about a minute, and the run that sees 0
        // restores the label and the color and stops reposting.
        countdownTask = object : Runnable {
            override fun run() {
                if (countdownSeconds <= 0) {
                    mBinding.btnCode.text = "\u83b7\u53d6\u9a8c\u8bc1\u7801"
                    mBinding.btnCode.setTextColor(getColor(R.color.color_0A7AFF))
                } else {
                    mBinding.btnCode.setTextColor(getColor(R.color.color_8A8A8E))
                    mBinding.btnCode.text = "\u91cd\u65b0\u83b7\u53d6(${countdownSeconds}s)"
                    getMainHandler().postDelayed(this, 1000)
                }
                countdownSeconds -= 1
            }
        }
        getMainHandler().post(countdownTask!!)
    }

    override fun navigateAfterLogin(profiles: ArrayList<ProfileItem>) {
        // A non-empty profile list goes to ProfileSelectionActivity along with the list, and an
        // empty one goes to NewProfileActivity; both carry the invite payload.
        if (profiles.isNotEmpty()) {
            startActivity(
                Intent(this, ProfileSelectionActivity::class.java)
                    .putExtra("KEY_PARAMS_1", profiles)
                    .putExtra("KEY_INVITE_PAYLOAD", invitePayload)
            )
        } else {
            startActivity(
                Intent(this, NewProfileActivity::class.java)
                    .putExtra("KEY_INVITE_PAYLOAD", invitePayload)
            )
        }
    }

}
