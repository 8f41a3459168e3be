/*
 * A RecyclerView decoration that adds space only below items.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves a gap of the given number of pixels below each item of a list. */
class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This applies to every item, the last one included, so the list ends with one gap as
        // well.
        outRect.bottom = spacing
    }
}
