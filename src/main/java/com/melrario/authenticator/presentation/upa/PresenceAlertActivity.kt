/*
 * Shows an approval screen for a user-presence request and sends the user's approve or deny answer
 * through the activity-scoped view model. onCreate binds the layout, creates the view model as
 * actionHandler, wires both buttons and fills the views from the launch intent. onNewIntent
 * refills the views from a later intent. Answering clears denyRequestOnDestroy before finishing,
 * so onDestroy sends a deny only when the screen closes without an answer, including when onResume
 * closes it.
 */
package com.melrario.authenticator.presentation.upa

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.model.UserIssue
import com.melrario.authenticator.model.UserPresenceIntent
import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import app.binding.ApprovalRequestBindingBase
import app.ui2.UserPresenceViewModel
import app.ui2.UserVerificationActivity
import app.util.TextDrawable
import app.util.TimeFormatter
import auth.enrollment.AppFlags
import fido.service.CancelReason
import notification.NotificationBuilder
import java.util.Date

class PresenceAlertActivity : UserVerificationActivity() {
    private lateinit var binding: ApprovalRequestBindingBase
    /**
     * Set in populateFromIntent and read by approve, deny and onResume, so onCreate must populate
     * before any of them run.
     */
    private lateinit var userPresenceIntent: UserPresenceIntent
    private lateinit var extras: Bundle


    private fun approveRequest() {
        // A missing key reads as false, so the approval is reported as unverified.
        val isVerified = extras.getBoolean("EXTRA_VERIFIED")
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.PRESENCE_ALERT_VIEW,
            "$className: Approving request: isVerified: $isVerified"
        )

        // With no handler, no response is sent but the screen still finishes.
        actionHandler?.respondUserPresence(
            applicationContext,
            userPresenceIntent.sourceAction,
            true,
            isVerified
        )
        // The override below ignores its arguments and always clears the deny flag and finishes.
        finishUserPresence(!userPresenceIntent.isForegrounded)
    }

    /**
     * Expects a non-empty name because its first character becomes the letter. For example, origin
     * "example.com" gives a 130 by 130 round icon showing "e" on a random color.
     */
    private fun createLetterIcon(name: String): Drawable {
        val drawableBuilder = TextDrawable.builder()
            .beginConfig()
            .width(130)
            .height(130)
            .endConfig()

        return drawableBuilder.buildRound(
            name.substring(0, 1),
            TextDrawable.getRandomColor()
        )
    }

    override fun finishUserPresence(completed: Boolean, cancellationType: UserIssue?, cancelReason: CancelReason?) {
        // Cleared before finish so onDestroy does not send a second, deny, response after an
        // answer was given.
        denyRequestOnDestroy = false
        finish()
    }


    private fun denyRequest() {
        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.PRESENCE_ALERT_VIEW,
            "$className: Denying request"
        )

        actionHandler?.respondUserPresence(
            applicationContext,
            userPresenceIntent.sourceAction,
            false,
            false
        )
        finishUserPresence(!userPresenceIntent.isForegrounded)
    }

    /**
     * Stays true for every close that did not answer, which makes onDestroy deny the request.
     */
    private var denyRequestOnDestroy = true


    override fun setupViews() {

    }

    override fun handleIntent(intent: Intent) {

    }

    override fun initFromBundle(extras: Bundle?) {

    }

    private fun populateFromIntent(intent: Intent) {
        userPresenceIntent = UserPresenceIntent.Builder()
            .setIntent(intent)
            .build()

        // The bundle is required; a missing one throws here before any view is filled.
        extras = intent.getBundleExtra("EXTRA_BUNDLE")!!

        val formattedCurrentTime = formatCurrentTime()

        // Shows the IP alone when the location is null or blank, otherwise the IP, a space and the
        // location.
        binding.locationText.text = if (extras.getString("EXTRA_LOCATION").isNullOrBlank())
            extras.getString("EXTRA_IP")
        else
            "${extras.getString("EXTRA_IP")} ${extras.getString("EXTRA_LOCATION")}"

        binding.timeText.text = formattedCurrentTime

        //set text attributes
        binding.requestTypeText.text = extras.getString("EXTRA_MESSAGE_TITLE")
        binding.rpNameText.text = extras.getString("EXTRA_ORIGIN")


        // initiate proper icons for RP and USER if present
        val rpOrigin = extras.getString("EXTRA_ORIGIN")!!
        // Loads a remote icon named by the lowercased origin, while the letter icon is shown
        // during loading.
        Glide.with(App.appContext)
            .load("https://icons.authenticator.example/rp-icon/${rpOrigin.lowercase()}.png")
            .override(512, 512)
            .placeholder(createLetterIcon(rpOrigin))
            .into(binding.rpAvatar)

        if (extras.getString("EXTRA_USER") != null) {
            binding.userNameText.text = extras.getString("EXTRA_USER")
        } else {
            // INVISIBLE keeps the icon's layout space, so the surrounding views do not shift.
            binding.userIcon.visibility = View.INVISIBLE
        }

        // cancel the notification
        NotificationBuilder.cancelNotification(
            applicationContext,
            intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0)
        )

    }

    override fun setupListeners() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_presence_alert)

        actionHandler = ViewModelProvider(this)
            .get(UserPresenceViewModel::class.java)
        binding.approveButton.setOnClickListener { v -> onApproveClick(v) }
        binding.denyButton.setOnClickListener { v -> onDenyClick(v) }

        // Runs after binding and actionHandler are set, because it writes into the binding.
        populateFromIntent(intent)
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        // A null intent is ignored and the current request stays on screen.
        newIntent?.let {
            populateFromIntent(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.PRESENCE_ALERT_VIEW,
            "$className: onDestroy: denyRequestOnDestroy: $denyRequestOnDestroy"
        )

        if(denyRequestOnDestroy)
            // Runs after super.onDestroy.
            denyRequest()
    }

    override fun onAuthenticatorReset() {

    }

    override fun onResume() {
        super.onResume()

        AppLogger.writeLog(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.PRESENCE_ALERT_VIEW,
            "$className: onResume: constants.HAS_USER_PRESENCE_CANCELED: " +
                    "${AppFlags.userPresenceCanceled} , source actions are identical : ${userPresenceIntent.sourceAction == AppFlags.sourceAction}"
        )

        // AppFlags is shared state. The screen closes when the request was canceled or a different
        // request became current, and onDestroy then denies it.
        if (AppFlags.userPresenceCanceled || userPresenceIntent.sourceAction != AppFlags.sourceAction) {
            finish()
        }
    }

    private fun formatCurrentTime(): String {
        // The time shown is when the screen was filled, not when the request arrived.
        val currentTime: Long = Date().time
        return TimeFormatter.formatTimestamp(currentTime)
    }


    private fun onApproveClick(v: View) {
        approveRequest()
    }

    private fun onDenyClick(v: View) {
        denyRequest()
    }

    override fun finishUserVerification(completed: Boolean, cancellationType: UserIssue?) {
        // The deny flag stays set, so onDestroy still denies the request.
        finish()
    }

    override fun onServiceBound() {

    }

    override fun onServiceUnbound() {

    }


}
