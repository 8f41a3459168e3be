/*
 * Lists one credential's activities through a paging adapter. The view model exposes a LiveData of
 * paging data for the credential id in the arguments; each value is submitted to the adapter, and
 * the adapter's load state decides whether the empty placeholder shows. getRaldeLin is called
 * after the observer is registered, so its data lands in the adapter built for this view.
 */
package com.melrario.authenticator.presentation.credentialActivities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.CredentialActivityAdapter
import app.binding.FragmentCredentialActivitiesBinding
import app.credentials2.CredentialActivitiesFragmentArgs
import app.credentials2.CredentialActivitiesViewModel
import app.ui.autoCleared
import app.ui2.SecurityKeyFragment
import com.mellalor.wekey.R
import com.melrario.authenticator.model.CredentialActivity

/** A credential's activities (registrations and sign-ins) from the server, paged. */
class CredentialActivitiesFragment : SecurityKeyFragment() {

    private var binding: FragmentCredentialActivitiesBinding by autoCleared()
    private val viewModel: CredentialActivitiesViewModel by viewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCredentialActivitiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are required; a fragment without them throws IllegalStateException from
        // requireArguments.
        val args = CredentialActivitiesFragmentArgs.fromBundle(requireArguments())
        val adapter = CredentialActivityAdapter(object : DiffUtil.ItemCallback<CredentialActivity>() {
            // Items are compared by equality for both identity and contents, so an item whose
            // fields change counts as removed and re-added rather than updated in place.
            override fun areItemsTheSame(oldItem: CredentialActivity, newItem: CredentialActivity) = oldItem == newItem
            override fun areContentsTheSame(oldItem: CredentialActivity, newItem: CredentialActivity) = oldItem == newItem
        }, args.showRpAndUsername)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        adapter.addLoadStateListener {
            // The placeholder shows once a load has ended with no activities.
            val empty = it.refresh is LoadState.NotLoading && adapter.itemCount == 0
            binding.imgPlaceholder.visibility = if (empty) View.VISIBLE else View.GONE
        }
        viewModel.raldeLin.observe(viewLifecycleOwner) {
            // Each new value replaces the previous paging stream, and submission is bound to the
            // view's lifecycle.
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        viewModel.getRaldeLin(args.credentialId)
    }

    override fun getSubtitle(): String = getString(R.string.activities)

    override fun shouldShowActionBar(): Boolean = true
}
