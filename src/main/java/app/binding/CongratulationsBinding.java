/*
 * Data-binding holder for the congratulations screen. It exposes five views, has no bound
 * variables, and only stores the references passed by its subclass. Both inflate overloads reach
 * ViewDataBinding.inflateInternal with the same layout; the shorter one uses DataBindingUtil's
 * default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellalor.wekey.R;

public abstract class CongratulationsBinding extends ViewDataBinding {
    public final Button btnDoLater;
    public final ImageView iconImageView;
    public final ConstraintLayout rootLayout;
    public final TextView textView16;
    public final TextView txtHint1;

    protected CongratulationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnDoLater, ImageView iconImageView, ConstraintLayout rootLayout, TextView textView16,
            TextView txtHint1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDoLater = btnDoLater;
        this.iconImageView = iconImageView;
        this.rootLayout = rootLayout;
        this.textView16 = textView16;
        this.txtHint1 = txtHint1;
    }

    public static CongratulationsBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // For callers without their own binding component; the deprecated overload below accepts
        // one explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CongratulationsBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_congratulations, root, attachToRoot, component);
    }
}
