/*
 * Shows the security key's credentials in a list, with a search box that can be toggled, a sync
 * started by swipe, toolbar or resume, and a button that opens a web page in a custom tab.
 * onCreateView inflates the binding and turns on swipe refresh only when the view model reports a
 * remote source. onViewCreated then builds the adapter and starts observing. Search results from
 * the view model flow into updateCredentials, which switches between the list and a placeholder.
 * Sync results come back through a callback and are posted to the main thread before the spinner
 * stops or an error dialog opens.
 */
package com.melrario.authenticator.presentation.credentials

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.CredentialAdapter
import credentials.ui.CredentialsViewModel
import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import app.binding.CredentialsFragmentBinding
import app.decoration.ItemSpacingDecoration
import app.dialog.AlertDialogFragment
import credentials.ui.CredentialsFragmentDirections
import androidx.browser.customtabs.CustomTabsIntent
import customtabs.CustomTabsManager
import app.sync.SyncCallback
import app.ui.autoCleared
import app.ui2.SecurityKeyFragment
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.model.Credential
import main.MainViewModel
import java.util.Locale

class CredentialsFragment : SecurityKeyFragment(), SwipeRefreshLayout.OnRefreshListener {

    private var binding: CredentialsFragmentBinding by autoCleared()
    /**
     * Scoped to this fragment, while mainViewModel is shared with the host activity and supplies
     * the security key and the custom tab session.
     */
    private val viewModel: CredentialsViewModel by viewModels { viewModelFactory }
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Null until setupViews runs. updateCredentials dereferences it with !!, so observe must not
     * start before setupViews.
     */
    private var adapter: CredentialAdapter? = null
    /**
     * Stays null until customTabsEvent delivers a value. Each new event replaces it.
     */
    private var session: CustomTabsManager? = null

    /**
     * Closes the search box. Clearing the text fires the watcher from setupViews, so the view
     * model gets the emptied query. Swipe is re-enabled only for remote sources, matching
     * onCreateView.
     */
    private fun clearSearch() {
        if (viewModel.isRemote()) {
            binding.swipeRefresh.isEnabled = true
        }
        binding.searchInput.text = null
        binding.searchLayout.visibility = View.GONE
    }

    private fun observe() {
        // The credentials that match the search query; reading searchResults clears the query, so
        // the whole list shows until a search is typed.
        viewModel.searchResults.observe(viewLifecycleOwner) {
            updateCredentials(it)
        }
        mainViewModel.customTabsEvent.observe(viewLifecycleOwner) {
            storeSession(it)
        }
    }

    /**
     * Hands a copy of the list to the adapter, then picks what is visible. For example, two
     * credentials show the list. A single credential whose rpId, lowercased, contains
     * "examplevendor" is handled like an empty list. A single credential with a null rpId is
     * shown.
     */
    private fun updateCredentials(credentials: List<Credential>) {
        adapter!!.setDataset(credentials.toList())
        if (credentials.isNotEmpty()) {
            if (credentials.size != 1 || credentials[0].rpId?.lowercase(Locale.ROOT)?.contains("examplevendor") != true) {
                binding.credentialsList.visibility = View.VISIBLE
                binding.placeholderLayout.visibility = View.GONE
                return
            }
        }
        binding.credentialsList.visibility = View.GONE
        // With search open, an empty result hides the list but leaves the placeholder as it was,
        // so a search with no match does not bring up the placeholder.
        if (!isSearchVisible()) {
            binding.placeholderLayout.visibility = View.VISIBLE
        }
    }

    private fun setupViews() {
        // Each edit sends the whole text to the view model. Filtering happens there, and the
        // result returns through searchResults.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                viewModel.setSearchQuery(p0?.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }
        })
        binding.addButton.setOnClickListener {
            onAddAccountClick(it)
        }
        // Throws if mainViewModel.securityKey is still null when the view is created. Tapping an
        // item navigates to its detail screen with that Credential as the argument.
        adapter = CredentialAdapter(mainViewModel.securityKey!!,
            object : CredentialAdapter.CredentialClickListener {
                override fun onClick(item: Credential) {
                    findNavController().navigate(
                        CredentialsFragmentDirections.toCredentialInformation(
                            item
                        )
                    )
                }
            })
        binding.credentialsList.adapter = adapter
        binding.credentialsList.layoutManager = LinearLayoutManager(context)
        val itemDecor = ItemSpacingDecoration(1)
        binding.credentialsList.addItemDecoration(itemDecor)
    }

    private fun enterSelectionMode() {
        // Search only opens when there are credentials to filter
        if (adapter?.getCredentialList()?.isNotEmpty() == true) {
            // Swipe is off while searching, and the refresh menu item is ignored then too.
            // clearSearch turns swipe back on for remote sources.
            binding.swipeRefresh.isEnabled = false
            binding.searchLayout.visibility = View.VISIBLE
        }
    }

    private fun onAddAccountClick(v: View) {
        // Before customTabsEvent arrives, the builder gets a null session and the tab opens
        // without one.
        val requestBuilder = CustomTabsIntent.Builder(session?.session)
        val request = requestBuilder.build()
        CustomTabsManager.launchCustomTab(requireActivity(), request, Uri.parse("https://docs.sample.example/pages/add-account"))
    }

    private fun showDialog(
        title: String?,
        message: String?,
        cancelable: Boolean,
        yesLabel: String?,
        noLabel: String?,
        listener: AlertDialogFragment.AlertDialogListener?
    ) {
        // Tagged with this class's simple name on the parent fragment manager. Both callers pass a
        // null negative label.
        AlertDialogFragment()
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(yesLabel)
            .setNegativeButton(noLabel)
            .cancelable(cancelable)
            .setListener(listener)
            .show(parentFragmentManager, this.javaClass.simpleName)
    }

    /** The sync answers on a background thread: the screen is touched on the main one. */
    private fun onMain(block: () -> Unit) {
        // When activity is null after detach, nothing is posted. The view check drops the block
        // after the view is gone, so binding is only touched while a view exists.
        activity?.runOnUiThread { if (view != null) block() }
    }

    /**
     * A swipe already shows its own spinner, so only calls from the menu and onResume set
     * isRefreshing. Every callback except onProgress clears it.
     */
    private fun refreshData(isSwiped: Boolean) {
        AppLogger.logMessage(
            LogLevel.LOG,
            LogCategory.LOG_FILE,
            EventTag.CREDENTIALS_VIEW,
            "${this.javaClass.simpleName}: refreshData: isSwiped: $isSwiped"
        )
        if (!isSwiped) {
            binding.swipeRefresh.isRefreshing = true
        }
        viewModel.sync(object : SyncCallback {
            override fun onStopped() {
                // Sync callbacks can arrive after the fragment is detached. onMain skips the UI
                // work when there is no view.
                onMain {
                    // Stopping is reported to the user as an unavailable network, with a single OK
                    // button and no action on it.
                    binding.swipeRefresh.isRefreshing = false
                    showDialog(getString(R.string.title_network_unavailable),
                        getString(R.string.message_network_unavailable),
                        true,
                        getString(R.string.ok),
                        null,
                        object : AlertDialogFragment.AlertDialogListener {
                            override fun onPositiveButtonClicked() {
                                // Do nothing
                            }

                            override fun onNegativeButtonClicked() {
                                // Do nothing
                            }
                        })
                }
            }

            override fun onError() {
                onMain {
                    binding.swipeRefresh.isRefreshing = false
                    // A failed sync gets an untitled dialog. Both buttons do nothing, and the
                    // dialog can be dismissed.
                    showDialog(null,
                        getString(R.string.message_sync_operation_failed),
                        true,
                        getString(R.string.ok),
                        null,
                        object : AlertDialogFragment.AlertDialogListener {
                            override fun onPositiveButtonClicked() {
                                // Do nothing
                            }

                            override fun onNegativeButtonClicked() {
                                // Do nothing
                            }
                        })
                }
            }

            override fun onRetry() {
                onMain {
                    // A retry only stops the spinner; no dialog is shown.
                    binding.swipeRefresh.isRefreshing = false
                }
            }

            override fun onComplete() {
                onMain {
                    binding.swipeRefresh.isRefreshing = false
                }
            }

            override fun onProgress(value: Int) {
                // Do nothing
            }
        })
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and before onCreateView first reads viewModel.
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is chosen by source. onOptionsItemSelected handles the search, refresh and
        // settings ids whichever menu was inflated.
        if (viewModel.isRemote()) {
            inflater.inflate(R.menu.menu_credentials_remote_toolbar, menu)
        } else {
            inflater.inflate(R.menu.menu_credentials_local_toolbar, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CredentialsFragmentBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        // A local source gets no refresh listener, so swiping never calls onRefresh.
        if (!viewModel.isRemote()) {
            binding.swipeRefresh.isEnabled = false
        } else {
            binding.swipeRefresh.isEnabled = true
            binding.swipeRefresh.setOnRefreshListener(this)
            binding.swipeRefresh.setColorSchemeResources(R.color.colorSecondary)
        }
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.search -> {
                // The same item opens and closes search. Opening does nothing while the adapter's
                // list is empty.
                if (!isSearchVisible()) {
                    enterSelectionMode()
                } else {
                    clearSearch()
                }
                true
            }
            R.id.refresh -> {
                // While search is open, refresh does nothing but still consumes the click.
                if (!isSearchVisible()) {
                    refreshData(false)
                }
                true
            }
            R.id.securityKeySettingsFragment -> {
                findNavController().navigate(
                    CredentialsFragmentDirections.toSecurityKeySettings()
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // A remote source syncs on every resume, with the spinner shown as for a menu refresh.
        if (viewModel.isRemote()) {
            refreshData(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must come first so the adapter exists before the first observed value reaches
        // updateCredentials.
        setupViews()
        observe()
    }

    // SwipeRefreshLayout.OnRefreshListener

    override fun onRefresh() {
        // The swipe gesture has already shown the spinner, so true keeps refreshData from setting
        // it again.
        refreshData(true)
    }

    // SecurityKeyFragment

    override fun getSubtitle(): String {
        return getString(R.string.accounts)
    }

    override fun shouldShowActionBar(): Boolean {
        return true
    }

    // Private

    private fun isSearchVisible(): Boolean {
        // Search state lives only in this visibility; no separate flag is kept.
        return binding.searchLayout.visibility == View.VISIBLE
    }

    private fun storeSession(session: CustomTabsManager) {
        this.session = session
    }
}
