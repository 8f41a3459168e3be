/*
 * Lists WelriMexModel entries as rows showing two names, an OS logo and a last-active time, and
 * reports row taps through the onClick lambda given at construction. PcHolder only wraps the
 * inflated binding, and onBindViewHolder writes every field from items on each bind.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import app.binding.BaseOsInfoBinding as ItemPairedPcBinding
import datetime.parseActivityTime
import app.util.TimeFormatter.formatTimestamp
import activitylog.WelriMexModel

class WelriMexAdapter(private var items: ArrayList<WelriMexModel>, private val onClick: (WelriMexModel) -> Unit) :
    RecyclerView.Adapter<WelriMexAdapter.PcHolder>() {

    class PcHolder(private val binding: ItemPairedPcBinding) :
        RecyclerView.ViewHolder(binding.root) {
            fun getBinding() = binding
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PcHolder, i: Int) {
        holder.getBinding().textViewOsName.text = items[i].pcName
        holder.getBinding().textViewPcName.text = items[i].os.name
        // activityTime must be non-null here. It is parsed with parseActivityTime, formatted with
        // formatTimestamp and placed into the last_active string.
        holder.getBinding().txtLastActiveTime.text = App.appContext.getString(R.string.last_active, formatTimestamp(items[i].smartPhoneData.activityTime!!.parseActivityTime()))
        // The OS name is compared ignoring case, so "windows" or "WINDOWS" gets the Windows logo
        // and any other name gets the Mac logo.
        if(items[i].os.name.equals("Windows", true))
            holder.getBinding().osLogo.setImageResource(R.drawable.ic_windows_logo)
        else
            holder.getBinding().osLogo.setImageResource(R.drawable.ic_mac_logo)

        // Only the final row hides its divider.
        if (i == items.size - 1) {
            holder.getBinding().divider.visibility = View.GONE
        } else {
            holder.getBinding().divider.visibility = View.VISIBLE
        }

        holder.getBinding().root.setOnClickListener {
            onClick(items[i])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PcHolder {
        val binding = DataBindingUtil.inflate<ItemPairedPcBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_paired_pc,
            parent,
            false
        )
        return PcHolder(binding)
    }

    override fun getItemCount(): Int =  items.size
}
