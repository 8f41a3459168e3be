/*
 * Plain adapter over dataList: each row shows a profile's name, creation time and style icon, and
 * its tick mirrors whether the id is in the activity's selectedIds.
 */
package com.mellalor.wekeyapp.feature.profileselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mellalor.wekeyapp.databinding.ItemProfileSelctionBinding
import com.mellalor.wekeyapp.model.ProfileItem
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The profiles to pick from; tapping a row ticks or unticks it in the screen's selection.
 */
class ProfileSelectionAdapter(private val activity: ProfileSelectionActivity) :
    RecyclerView.Adapter<ProfileSelectionAdapter.Holder>() {
    @JvmField
    val dataList = ArrayList<ProfileItem>()

    class Holder(val binding: ItemProfileSelctionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemProfileSelctionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = dataList.size

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]
        val colors = activity.`colorMap$delegate`.value as Map<String, Int>
        holder.binding.nameText.text = item.name
        // createAt is epoch milliseconds shown in the phone's time zone, e.g. 0 shows 1970-01-01
        // 00:00:00 in UTC.
        holder.binding.timeText.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(item.createAt))
        // A style missing from the map falls back to gray's icon; getValue throws if gray is
        // missing too.
        holder.binding.styleIcon.setImageResource(colors[item.style] ?: colors.getValue("gray"))
        holder.binding.selectIcon.isSelected = activity.selectedIds.contains(item.id)
        holder.binding.root.setOnClickListener {
            // remove returns false when the id was not ticked, so the same tap adds it instead;
            // only this row is then rebound.
            if (!activity.selectedIds.remove(item.id)) activity.selectedIds.add(item.id)
            notifyItemChanged(position)
        }
    }
}
