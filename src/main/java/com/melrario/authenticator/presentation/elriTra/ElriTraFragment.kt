/*
 * Shows the skins from ElriTraViewModel in a SkinAdapter, with the argument's skin preselected.
 * Every pick is posted as the "SKIN_SELECTED" fragment result under "SKIN". Inside the
 * navigation_activation graph the screen then simply returns; elsewhere it asks the view model to
 * change the skin and waits for the result LiveData. A successful result saves the picked skin's
 * value and returns, while a failure keeps the screen open.
 */
package com.melrario.authenticator.presentation.elriTra

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import adapter.SkinAdapter
import app.binding.FragmentElriTraBinding
import app.elritra.ElriTraFragmentArgs
import app.elritra.ElriTraViewModel
import app.ui.ViewModelFactory
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.model.SecurityKeySkinResource
import javax.inject.Inject
import resource.Resource2

/**
 * The skin picker. During activation the picked skin goes back to the setup screen
 * ("SKIN_SELECTED"); for an activated key it is changed on the server and in the stored key.
 */
class ElriTraFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val args: ElriTraFragmentArgs by navArgs()

    private val viewModel: ElriTraViewModel by viewModels { viewModelFactory }

    /**
     * Remembered so the success handler knows which skin to save; it stays null until a skin is
     * tapped.
     */
    private var picked: SecurityKeySkinResource? = null

    override fun onAttach(context: Context) {
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentElriTraBinding.inflate(inflater, container, false)
        // With the toolbar hidden its back arrow is gone, and system back is the only way out.
        binding.toolbar.visibility = if (args.shouldShowTitle) View.VISIBLE else View.GONE
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        val adapter = SkinAdapter(viewModel.getSkins())
        adapter.setSelectedColor(args.selectedSkin)
        adapter.setOnSkinSelected(::onSkinSelected)
        binding.rcvSkins.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.result.observe(viewLifecycleOwner) {
            if (it is Resource2.Success) {
                // Loading and Failure are ignored, so no progress or error is shown and the user
                // can pick again.
                picked?.let { skin -> viewModel.saveSkin(skin.value) }
                findNavController().navigateUp()
            }
        }
    }

    private fun onSkinSelected(skin: SecurityKeySkinResource) {
        picked = skin
        setFragmentResult("SKIN_SELECTED", bundleOf("SKIN" to skin))
        // The graph id tells activation apart from other uses: during activation nothing is sent
        // to the server and only the fragment result carries the pick.
        if (findNavController().graph.id == R.id.navigation_activation) findNavController().navigateUp()
        else viewModel.changeSkin(skin.value)
    }
}
