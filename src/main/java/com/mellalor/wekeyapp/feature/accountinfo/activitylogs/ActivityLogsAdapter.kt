/*
 * Paged RecyclerView adapter for ActivityLogApi.Log rows that inflates ItemActivityLogBinding for
 * each row and fills it from the loaded item.
 */
package com.mellalor.wekeyapp.feature.accountinfo.activitylogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mellalor.wekeyapp.api.ActivityLogApi
import com.mellalor.wekeyapp.databinding.ItemActivityLogBinding

/** The log rows: what was done for which relying party, and when; the first row has no line above. */
class ActivityLogsAdapter : PagedListAdapter<ActivityLogApi.Log, ActivityLogsAdapter.Holder>(Same) {
    class Holder(val binding: ItemActivityLogBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemActivityLogBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * getItem gives null for a position whose page is not loaded yet, and the row then keeps
         * whatever it showed before.
         */
        val log = getItem(position) ?: return
        holder.binding.actionText.text = "${log.rpId} ${log.action}"
        holder.binding.timeText.text = log.time
        /**
         * INVISIBLE, not GONE, hides the first row's line but keeps its space, so all rows stay
         * the same height; a recycled holder is set back to VISIBLE.
         */
        holder.binding.vHeader.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Both checks compare identity, so a refreshed page brings new objects and every row counts as
     * a new item and is rebound.
     */
    private object Same : DiffUtil.ItemCallback<ActivityLogApi.Log>() {
        override fun areItemsTheSame(a: ActivityLogApi.Log, b: ActivityLogApi.Log) = a === b
        override fun areContentsTheSame(a: ActivityLogApi.Log, b: ActivityLogApi.Log) = a === b
    }
}
