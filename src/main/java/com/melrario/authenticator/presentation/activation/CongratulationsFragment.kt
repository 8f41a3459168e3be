/*
 * Shows the congratulations screen after a key is activated and then sends the user on to
 * MainActivity. It shares SecurityKeyActivationViewModel with the other screens of the
 * navigation_activation graph, so the flag it sets when its view is created is visible to them.
 * The "do later" button and the system back both leave through the same exit.
 */
package com.melrario.authenticator.presentation.activation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.binding.CongratulationsBinding
import app.ui.ViewModelFactory
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.presentation.main.MainActivity
import javax.inject.Inject

/** The key is active on this phone: the plan it has, then on to the main screen. */
class CongratulationsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val args: CongratulationsFragmentArgs by navArgs()

    /**
     * Scoped to the navigation_activation graph, so this is the same view model instance the
     * approval screen used, not a new one.
     */
    private val viewModel: SecurityKeyActivationViewModel by navGraphViewModels(R.id.navigation_activation) { viewModelFactory }

    override fun onAttach(context: Context) {
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CongratulationsBinding.inflate(inflater, container, false)
        // With no plan name in the arguments, the hint keeps the text from the layout.
        args.planName?.let { binding.txtHint1.text = getString(R.string.congratulations_plan, it) }
        binding.btnDoLater.setOnClickListener { openMain() }
        // Back is taken over for the view's lifetime: instead of returning to the approval screen,
        // it goes on to the main screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { openMain() }
        viewModel.setCongratulationAlreadyDisplayed(true)
        return binding.root
    }

    private fun openMain() {
        startActivity(Intent(requireContext(), MainActivity::class.java))
        // Finishing the host activity removes the activation flow, so back from the main screen
        // does not return here.
        requireActivity().finish()
    }
}
