// Stand-in for androidx.databinding.adapters.Converters (data-binding adapters, not served here).
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    /** A colour bound where a Drawable is expected. */
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
