/*
 * Lists the paired PCs from the store that WelriMexRepository keeps, observed for the view's
 * lifetime, so the list redraws whenever the store changes. Opening the screen starts a
 * WelriMexLoader reload with the pairing token. Its listener ignores every result except an error,
 * so the list changes only through the store. A tapped PC opens WelriMexBottomSheet; its logout
 * calls WelriMexRepository2 in a coroutine tied to the view, then reloads on success, or logs and
 * shows a toast on failure.
 */
package com.melrario.authenticator.presentation.manageDalbeRo

import activitylog.WelriMexModel
import adapter.WelriMexAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentManageDalbeRoBinding
import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import app.repository.WelriMexRepository
import app.repository.WelriMexRepository2
import app.talvelia.WelriMexListener
import app.talvelia.WelriMexLoader
import app.ui.autoCleared
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel
import com.melrario.authenticator.domain.gate.welriMex.ClientApps
import javax.inject.Inject
import kotlinx.coroutines.launch
import preferences.AppPreferences

/**
 * The PCs paired with this key: the stored list, refreshed from the paired-PC service on open; a
 * tapped PC opens its details, from which it is logged out.
 */
class ManageDalbeRoFragment : Fragment() {

    @Inject
    lateinit var welriMexRepo2: WelriMexRepository2

    private val tag = ManageDalbeRoFragment::class.java.simpleName
    private var binding by autoCleared<FragmentManageDalbeRoBinding>()

    override fun onAttach(context: Context) {
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentManageDalbeRoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The store is observed before refresh starts, so a reload that updates it redraws the
        // list.
        WelriMexRepository.getInstance(App.instance).all.observe(viewLifecycleOwner) { showDalbeRo(it) }
        refresh()
    }

    private fun showDalbeRo(pcs: List<WelriMexModel>) {
        binding.placeholderText.visibility = if (pcs.isEmpty()) View.VISIBLE else View.GONE
        // Every change installs a new adapter over a copy of the list, and an empty list shows the
        // placeholder instead.
        binding.dalbeRoRecyclerView.adapter = WelriMexAdapter(ArrayList(pcs)) { openDalbeRo(it) }
    }

    /** Reloads the paired PCs into the store; nothing is asked while the phone holds no pairing token. */
    private fun refresh() {
        // With no pairing token there is nothing to load, and the stored list is shown as it is.
        val token = AppPreferences.getPairingToken(App.appContext) ?: return
        WelriMexLoader().load(token, object : WelriMexListener {
            // Progress, the loaded apps and the raw response are all ignored here.
            override fun onProgress(progress: Int) {}
            override fun onAppsLoaded(appModels: List<ClientApps>) {}
            override fun onResponse(response: AllWelriMexResponseModel) {}
            override fun onError() {
                AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.ALL_PAIRED_PC_REQUEST, "$tag: paired PCs not loaded")
            }
            override fun onFinished() {}
        })
    }

    /** A tapped PC: its details, with the logout. */
    fun openDalbeRo(pc: WelriMexModel) {
        WelriMexBottomSheet.newInstance(pc) { logout(it) }.show(childFragmentManager, WelriMexBottomSheet.TAG)
    }

    private fun logout(pc: WelriMexModel) {
        val token = AppPreferences.getPairingToken(App.appContext) ?: return
        // The coroutine is tied to the view's lifecycle, so it is cancelled if the view is
        // destroyed during logout.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                welriMexRepo2.logoutWelriMex(token, pc.pcId)
                // The reload starts only after logoutWelriMex returns without throwing.
                refresh()
            } catch (e: Exception) {
                // A failed logout is logged with the PC id and reported with a long toast; the
                // list is left unchanged.
                AppLogger.logErrorMessage(LogLevel.LOG, LogCategory.SERVER_CALL, EventTag.ALL_PAIRED_PC_REQUEST, "$tag: logout of ${pc.pcId} failed: $e")
                Toast.makeText(requireContext(), R.string.message_logout_pc_failed, Toast.LENGTH_LONG).show()
            }
        }
    }
}
