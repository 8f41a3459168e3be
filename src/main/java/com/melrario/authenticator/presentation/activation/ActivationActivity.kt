package com.melrario.authenticator.presentation.activation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.binding.FragmentHostBinding
import com.mellalor.wekey.R

/**
 * Host of the activation flow (nav graph navigation_activation): phone verification, e-mail and
 * code, choosing or naming the key, congratulations. A tapped activation link (EXTRA_TAPPED_LINK,
 * from Splash) is kept in the intent for the business approval screen.
 */
class ActivationActivity : AppCompatActivity() {

    lateinit var binding: FragmentHostBinding

    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_activation)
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
