/*
 * Shows a paged list of credential activity records, one row per record, with a title naming the
 * relying party, an optional display name and a local timestamp. Paging feeds items to the
 * adapter, which inflates a list-item binding for each holder, and ActivityHolder.bind fills every
 * view from one CredentialActivity.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ext.toSpanned
import com.mellalor.wekey.R
import com.melrario.authenticator.model.CredentialActivity
import app.binding.CredentialListItemBinding as ItemCredentialActivityBinding
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The diff callback goes to PagingDataAdapter, which uses it to compare loaded items. showUserName
 * is fixed when the adapter is built and applies to every row.
 */
class CredentialActivityAdapter(diffCallback: DiffUtil.ItemCallback<CredentialActivity>, private val showUserName: Boolean) : PagingDataAdapter<CredentialActivity, CredentialActivityAdapter.ActivityHolder>(diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityHolder {
        val binding = ItemCredentialActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActivityHolder(binding)
    }

    override fun onBindViewHolder(holder: ActivityHolder, position: Int) {
        holder.bind(getItem(position)!!)
    }

    inner class ActivityHolder(private val binding: ItemCredentialActivityBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(activity: CredentialActivity) {
            // createdAt is parsed as an ISO zoned date-time, moved to the device's zone and
            // printed as year-month-day hour:minute in the English locale. For example, an instant
            // at 08:30 UTC shows as 17:30 on a device set to a UTC+9 zone.
            val formattedDate =
                ZonedDateTime.parse(activity.createdAt).withZoneSameInstant(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ENGLISH))
            // 1 = registration, 2 = sign-in
            when(activity.action) {
                1 -> {
                    val titleText = binding.root.context.getString(R.string.registration_activity_title, activity.rpInfo.name)
                    binding.titleTextView.text = titleText.toSpanned()
                }

                2 -> {
                    val titleText = binding.root.context.getString(R.string.sign_in_activity_title, activity.rpInfo.name)
                    binding.titleTextView.text = titleText.toSpanned()
                }
            }
            binding.usernameTextView.text = activity.userInfo.displayName
            // The display name is always written to the view, but the view is hidden whenever the
            // adapter was built with showUserName false.
            binding.usernameTextView.visibility = if(!showUserName) View.GONE else View.VISIBLE
            binding.dateTextView.text = formattedDate
        }
    }
}
