/*
 * Data-binding holder for a workspace row with no bound variables; it only stores the radio button
 * and status text passed in by its subclass, after the ViewDataBinding constructor runs.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WorkSpaceItemBinding extends ViewDataBinding {
    public final RadioButton workSpaceRadioButton;
    public final TextView workSpaceStatusTextView;

    protected WorkSpaceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RadioButton workSpaceRadioButton, TextView workSpaceStatusTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.workSpaceRadioButton = workSpaceRadioButton;
        this.workSpaceStatusTextView = workSpaceStatusTextView;
    }
}
