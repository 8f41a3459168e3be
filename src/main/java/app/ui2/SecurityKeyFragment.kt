/*
 * Fragment base that can put a security key header (skin image, name, subtitle) into the
 * activity's action bar. Subclasses opt in by overriding shouldShowActionBar and may supply a
 * subtitle. When opted in, onStart installs the lazily inflated header as the custom view. The
 * view model's key LiveData then fills it in whenever it emits. onStop always clears the custom
 * view, whether or not the subclass opted in.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.ToolbarWithSkInfoBinding
import app.ui.ViewModelFactory
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.model.SecurityKey
import com.melrario.authenticator.presentation.activation.SecurityKeySkin
import javax.inject.Inject

open class SecurityKeyFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel by viewModels<SecurityKeyViewModel> {
        viewModelFactory
    }

    /**
     * Inflated once with no parent and reused. onStart and bindKey both install the same root
     * view.
     */
    private val binding by lazy {
        ToolbarWithSkInfoBinding.inflate(
            layoutInflater, null, false
        )
    }

    /**
     * Maps the stored skin value to a drawable. Any value other than blue, red or green falls back
     * to grey.
     */
    private fun skinToDrawable(skin: Int): Int {
        return when (SecurityKeySkin.ofValue(skin)) {
            SecurityKeySkin.SKIN_BLUE -> R.drawable.ic_key_skin_blue
            SecurityKeySkin.SKIN_RED -> R.drawable.ic_key_skin_red
            SecurityKeySkin.SKIN_GREEN -> R.drawable.ic_key_skin_green
            else -> R.drawable.ic_key_skin_grey
        }
    }

    /**
     * A null key leaves the header unchanged; a non-null key refills it and sets it as the custom
     * view again.
     */
    private fun bindKey(key: SecurityKey?) {
        key?.let {
            binding.securityKeySkinImage.setImageResource(skinToDrawable(it.skin))
            binding.securityKeyNameText.text = it.keyName
            binding.subtitleText.text = getSubtitle()
            (requireActivity() as AppCompatActivity).supportActionBar?.setCustomView(
                binding.root,
                ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    open fun shouldShowActionBar(): Boolean = false

    /**
     * Empty by default, so the subtitle stays blank unless a subclass overrides it.
     */
    open fun getSubtitle(): String = ""

    /**
     * Injection runs before super.onAttach so viewModelFactory is set before anything reads
     * viewModel; otherwise the lateinit would be read uninitialized.
     */
    override fun onAttach(context: Context) {
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()
        if (shouldShowActionBar()) {
            (requireActivity() as AppCompatActivity).supportActionBar?.setCustomView(
                binding.root,
                ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as AppCompatActivity).supportActionBar?.setCustomView(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key is observed only when the header is shown. Observation follows the view
        // lifecycle, so updates stop when the view is destroyed.
        if (shouldShowActionBar()) {
            viewModel.securityKeyLiveData.observe(viewLifecycleOwner) {
                bindKey(it)
            }
        }
    }
}
