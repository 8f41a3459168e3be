/*
 * Data binding calls setVisible for a bound visible attribute. GONE, unlike INVISIBLE, leaves no
 * empty space behind.
 */
package bindingadapter;

import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapter that shows a view when its bound flag is true and removes it from the layout
 * otherwise.
 */
public class VisibilityAdapters {
    @BindingAdapter("visible")
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
