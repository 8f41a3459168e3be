// Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter (data-binding adapters, not served here).
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    /** Checks or unchecks the button, leaving it (and its listeners) alone when it already is. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
