/*
 * Builds a context whose theme comes from a view's text style attribute, then layers the view's
 * theme or theme overlay on top of it. wrapContext reads the text style first and wraps only when
 * one is set and differs from the wrapper already applied. resolveThemeOverlay then picks
 * android:theme over the overlay attribute.
 */
package themes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.ui.attrs.AttrIds;

import wrapper.ThemeContextWrapper;

/**
 * Wraps a context with a theme overlay taken from view attributes.
 */
public class ThemeWrapper {

    private static final int[] THEME_ATTRS = { android.R.attr.theme, AttrIds.themeOverlay };
    private static final int[] TEXT_STYLE_ATTRS = { AttrIds.textStyle };

    private static int resolveThemeOverlay(Context context, AttributeSet attr) {
        final TypedArray ta = context.obtainStyledAttributes(attr, THEME_ATTRS);
        // Indexes 0 and 1 follow the THEME_ATTRS order, and 0 means the attribute is unset.
        final int themeId = ta.getResourceId(0, 0), themeOverlayId = ta.getResourceId(1, 0);
        ta.recycle();

        // Theme takes precedence over the theme overlay.
        return (themeId != 0) ? themeId : themeOverlayId;
    }

    private static int resolveTextStyle(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes) {
        final TypedArray ta = context.obtainStyledAttributes(attr, TEXT_STYLE_ATTRS, defStyleAttr, defStyleRes);
        final int textStyleId = ta.getResourceId(0, 0);
        ta.recycle();
        return textStyleId;
    }

    /**
     * Wraps a {@link Context} for theme overlays
     */
    public static Context wrapContext(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes) {
        final int textStyleId = resolveTextStyle(context, attr, defStyleAttr, defStyleRes);
        // Avoids wrapping twice when the context already carries this style, for example in nested
        // views that share a text style.
        boolean hasSameTextStyle = context instanceof ThemeContextWrapper
                && ((ThemeContextWrapper)context).getThemeResourceId() == textStyleId;

        if (textStyleId != 0 && !hasSameTextStyle) {
            Context wrappedContext = new ThemeContextWrapper(context, textStyleId);

            final int themeOverlayId = resolveThemeOverlay(context, attr);

            if (themeOverlayId != 0) {
                // Applied with force true, so the overlay's values replace those that came from
                // the text style.
                wrappedContext.getTheme().applyStyle(themeOverlayId, true);
            }
            return wrappedContext;
        }
        return context;
    }
}
