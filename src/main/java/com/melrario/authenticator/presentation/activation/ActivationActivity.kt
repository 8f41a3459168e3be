/*
 * Hosts the activation nav graph in its NavHostFragment. On a first creation only, a token query
 * parameter in the tapped link jumps straight to the key activation screen with LOGIN_BUSINESS and
 * ACTIVATION_LINK; otherwise the graph starts as usual. onPhoneVerified moves the graph on to
 * profile creation as REGISTER_PERSONAL.
 */
package com.melrario.authenticator.presentation.activation

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.binding.FragmentHostBinding
import com.mellalor.wekey.R
import com.melrario.authenticator.model.OneSecurityKeyParcelModel

/**
 * Host of the activation flow (nav graph navigation_activation): phone verification, e-mail and
 * code, choosing or naming the key, congratulations. A tapped activation link (EXTRA_TAPPED_LINK,
 * from Splash) opens the business approval screen with the link's token.
 */
class ActivationActivity : AppCompatActivity() {

    lateinit var binding: FragmentHostBinding

    /**
     * Lazy, so the NavHostFragment is looked up only after setContentView has created it.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_activation)
        // No extra, or a link without a token parameter, gives null and the usual start.
        val token = tappedLink?.let { Uri.parse(it).getQueryParameter("token") }
        // Skipped on re-creation, where the nav controller restores its own back stack and a
        // second navigate would put the screen on it twice.
        if (savedInstanceState == null && token != null) {
            val key = OneSecurityKeyParcelModel(0, "", "", token, "", "", workspaceId = "")
            navController.navigate(
                R.id.activationOneSecurityKeyFromListFragment,
                SecurityKeyActivationFragmentArgs(key, SecurityKeyActivationType.LOGIN_BUSINESS, SecurityKeyActivationLinkType.ACTIVATION_LINK).toBundle()
            )
        }
    }

    /** The tapped activation link Splash handed on, or null. */
    val tappedLink: String?
        get() = intent.getStringExtra(EXTRA_TAPPED_LINK)

    /** The number is verified: the user goes on to name the e-mail of the new key. */
    fun onPhoneVerified() {
        navController.navigate(
            R.id.createProfileFragment,
            CreateProfileFragmentArgs(SecurityKeyActivationType.REGISTER_PERSONAL).toBundle()
        )
    }

    companion object {
        const val EXTRA_TAPPED_LINK = "EXTRA_TAPPED_LINK"
    }
}
