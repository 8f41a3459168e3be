/*
 * Lists credentials with a relying-party icon, and highlights and moves to the top the credential
 * that belongs to the given security key. setDataset sorts the incoming list, then either fills
 * the empty adapter or swaps the list in through a DiffUtil pass, and onBindViewHolder reads that
 * stored list for every row. Each row's binding gets the shared click listener once, when the
 * holder is created, and receives its credential at bind time.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.model.Credential
import com.melrario.authenticator.model.SecurityKey
import app.binding.CredentialItemBinding as ItemCredentialBinding
import icon.IconKeyFactory
import icon.IconSignatureProvider
import java.util.Collections

class CredentialAdapter(private val securityKey: SecurityKey?, private val mCallback: CredentialClickListener) :
    RecyclerView.Adapter<CredentialAdapter.CredentialHolder>() {
    /**
     * This is null until the first setDataset call, and getItemCount reports 0 while it is null.
     */
    private var credentials: List<Credential>? = null
    /**
     * Supplies the Glide signature for each credential's icon, so cached icons are keyed on that
     * signature as well as the URL.
     */
    private val iconKeyFactory: IconSignatureProvider = IconKeyFactory()

    interface CredentialClickListener {
        fun onClick(credential: Credential)
    }

    class CredentialHolder(val binding: ItemCredentialBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CredentialHolder {
        val binding = DataBindingUtil.inflate<ItemCredentialBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_credential,
            parent,
            false
        )
        binding.setClickListener(mCallback)
        return CredentialHolder(binding)
    }

    override fun onBindViewHolder(holder: CredentialHolder, i: Int) {
        val credential = credentials!![i]
        holder.binding.setCredential(credential)
        // Uses the same test as the sort in setDataset: rpId contains "wekey" in any case and
        // userName equals the key's tokenId. The highlighted row is therefore the one moved to the
        // front.
        holder.binding.setSelected(credentials!![i].rpId?.lowercase()?.contains("wekey") == true && securityKey?.tokenId == credentials!![i].userName)
        // Applies the pending data-binding changes to the views now, before the icon and divider
        // are set in this same bind.
        holder.binding.executePendingBindings()
        Glide.with(App.appContext).load("https://www.rp-icons.example/rp-icon/" + credential.rpId?.lowercase() + ".png").override(512, 512).signature(iconKeyFactory.getKey(credential)).into(holder.binding.avatarImageView)
        // The last row hides its divider and every other row shows it. Both branches set the
        // visibility because holders are recycled.
        if (i == credentials!!.size - 1) {
            holder.binding.divider.visibility = View.GONE
        } else {
            holder.binding.divider.visibility = View.VISIBLE
        }
    }

    fun setDataset(dataset: List<Credential>) {
        // The security key's own WeKey credential is moved to the front
        Collections.sort(dataset) { credential, credential1 ->
            when {
                // Sorts the caller's list in place. A matching credential compares below any
                // non-matching one, and all other pairs compare equal, so with a stable sort they
                // keep their incoming order.
                credential.rpId?.lowercase()?.contains("wekey") == true && securityKey?.tokenId == credential.userName && (credential1.rpId?.lowercase()?.contains("wekey") == false || securityKey?.tokenId != credential1.userName) -> -1
                (credential.rpId?.lowercase()?.contains("wekey") == false || securityKey?.tokenId != credential.userName) && credential1.rpId?.lowercase()?.contains("wekey") == true && securityKey?.tokenId == credential1.userName -> 1
                else -> 0
            }
        }
        // The first call inserts the whole list at once; every later call diffs against the list
        // already shown.
        if (credentials == null) {
            credentials = dataset
            notifyItemRangeInserted(0, dataset.size)
        } else {
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return credentials!!.size
                }

                override fun getNewListSize(): Int {
                    return dataset.size
                }

                override fun areItemsTheSame(i: Int, i1: Int): Boolean {
                    val old = credentials!![i]
                    val newOne = dataset[i1]
                    return newOne == old
                }

                override fun areContentsTheSame(i: Int, i1: Int): Boolean {
                    val old = credentials!![i]
                    val newOne = dataset[i1]
                    return old.credentialId == newOne.credentialId
                }
            })
            // The new list is stored before the updates are dispatched, so the counts and rebinds
            // those updates trigger read the new data.
            credentials = dataset
            diff.dispatchUpdatesTo(this)
        }
    }

    fun getCredentialList(): List<Credential>? {
        return credentials
    }

    override fun getItemCount(): Int {
        return if (credentials == null) 0 else credentials!!.size
    }
}
