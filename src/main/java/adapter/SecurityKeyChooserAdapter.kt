/*
 * Presents existing security keys as a single-choice list of radio buttons, each labelled with the
 * key's workspace name, and exposes the chosen index through LiveData.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.mellalor.wekey.R
import com.melrario.authenticator.model.ExistSecurityKey

class SecurityKeyChooserAdapter(private var items: ArrayList<ExistSecurityKey>) :
    RecyclerView.Adapter<SecurityKeyChooserAdapter.KeyHolder>() {
    /**
     * -1 means nothing is chosen; observers of getSelectedLiveData see each new index.
     */
    private var selectedPosition = MutableLiveData(-1)
    inner class KeyHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding: RadioButton = view.findViewById(R.id.workSpaceRadioButton)!!
        init {
            binding.setOnClickListener { onRadioClick(this) }
        }

        fun getButton(): RadioButton {
            return binding
        }
    }

    override fun onBindViewHolder(holder: KeyHolder, position: Int) {
        holder.getButton().text = items[position].workspace.name

        // The checked state is set in a posted runnable, so it is applied on a later turn of the
        // UI thread rather than during this bind.
        holder.getButton().post { updateChecked(holder, position) }
    }

    private fun updateChecked(holder: KeyHolder, i:Int) =
        holder.getButton().run {
            isChecked = selectedPosition.value == i
        }

    fun getSelectedLiveData() = selectedPosition

    private fun onRadioClick(holder: KeyHolder) {
        // Stores the clicked row's position and rebinds every row, so only the row matching the
        // new index ends up checked.
        getSelectedLiveData().value = holder.adapterPosition
        notifyItemRangeChanged(0, items.size)
    }
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): KeyHolder {
        return KeyHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_choose_security_key_layout, viewGroup, false)
        )
    }

    override fun getItemCount(): Int = items.size
}
