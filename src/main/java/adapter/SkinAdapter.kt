/*
 * Shows skin images, each with a radio mark, where a skin counts as chosen when its color equals
 * the adapter's selected color. Clicking a row sets that color, which rebinds all rows, and then
 * passes the clicked skin to the optional callback.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrario.authenticator.model.SecurityKeySkinResource
import app.binding.ElriTraItemBinding as ItemSkinBinding

class SkinAdapter(private val dataSet: List<SecurityKeySkinResource>) :
    RecyclerView.Adapter<SkinAdapter.SkinHolder>() {
    /**
     * Holds -1 until setSelectedColor is called; bind checks each row's color against this value.
     */
    private var selectedColor = -1
    private var onSkinSelected: ((SecurityKeySkinResource) -> Unit)? = null

    inner class SkinHolder(private val binding: ItemSkinBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            setupClick()
        }

        private fun setupClick() {
            binding.root.setOnClickListener {
                // The skin is looked up by the holder's adapter position at click time, not the
                // position it was bound at.
                val selectedSkin = dataSet[adapterPosition]
                setSelectedColor(selectedSkin.value.color)
                getOnSkinSelected()?.invoke(selectedSkin)
            }
        }

        fun bind(skin: SecurityKeySkinResource) {
            binding.skinImage.setImageResource(skin.resource)
            // Matching is by color, so skins that share a color are checked together.
            binding.skinRadio.isChecked = getSelectedColor() == skin.value.color
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SkinHolder {
        return SkinHolder(
            ItemSkinBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup, false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: SkinHolder, i: Int) {
        viewHolder.bind(dataSet[i])
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    fun getOnSkinSelected(): ((SecurityKeySkinResource) -> Unit)? {
        return onSkinSelected
    }

    fun setOnSkinSelected(callback: ((SecurityKeySkinResource) -> Unit)?) {
        onSkinSelected = callback
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        notifyDataSetChanged()
    }

    fun getSelectedColor(): Int {
        return selectedColor
    }
}
