/*
 * Paged adapter that fills each RPInfo row and, on a tap, opens AccountInfoActivity with the
 * RPInfo and the activity's authId as extras.
 */
package com.mellalor.wekeyapp.feature.rplist

import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mellalor.wekeyapp.bean.RPInfo
import com.mellalor.wekeyapp.databinding.ItemAccountListBinding
import com.mellalor.wekeyapp.feature.accountinfo.AccountInfoActivity

/** The account rows: the relying party's initial, its id, the user and when it was made; a tap opens it. */
class AccountListAdapter(private val activity: AccountListActivity) :
    PagedListAdapter<RPInfo, AccountListAdapter.Holder>(Same) {
    class Holder(val binding: ItemAccountListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemAccountListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * null means the page holding this position is not loaded yet.
         */
        val item = getItem(position) ?: return
        /**
         * take(1) on an empty rpId gives an empty string instead of throwing; e.g. example.org
         * shows E.
         */
        holder.binding.rpIconText.text = item.rpId.take(1).uppercase()
        holder.binding.rpText.text = item.rpId
        holder.binding.userText.text = item.user
        holder.binding.timeText.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.create)
        holder.binding.root.setOnClickListener {
            // RPInfo travels as a Serializable extra under KEY_PARAMS_1 and authId under
            // KEY_PARAMS_2; the opened screen must read those keys.
            activity.startActivity(Intent(activity, AccountInfoActivity::class.java)
                .putExtra("KEY_PARAMS_1", item).putExtra("KEY_PARAMS_2", activity.authId))
        }
    }

    private object Same : DiffUtil.ItemCallback<RPInfo>() {
        /**
         * The same credId means the same row, but contents match only by identity, so a reload
         * rebinds every row.
         */
        override fun areItemsTheSame(a: RPInfo, b: RPInfo) = a.credId == b.credId
        override fun areContentsTheSame(a: RPInfo, b: RPInfo) = a === b
    }
}
