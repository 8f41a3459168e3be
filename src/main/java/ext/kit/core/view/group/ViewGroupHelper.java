/*
 * Wraps ViewGroup.getChildAt, which returns null out of range, so that a bad index throws instead.
 * For example, index 3 in a three-child group throws "Index: 3, Size: 3".
 */
package ext.kit.core.view.group;

import android.view.View;
import android.view.ViewGroup;

/**
 * Child lookup that fails loudly for an index out of range.
 */
public final class ViewGroupHelper {
    public static View getChildAt(ViewGroup group, int index) {
        View child = group.getChildAt(index);
        if (child == null) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + group.getChildCount());
        }
        return child;
    }
}
