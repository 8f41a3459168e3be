/*
 * Declares the typed view holder for the phone-verification bottom sheet: eleven public final
 * fields hold a back ImageView, a submit Button, two ConstraintLayouts, a resend-code Group, an
 * OtpView and five TextViews. The constructor stores the views it is given by position, so a
 * subclass must pass them in exactly the parameter order. Both inflate overloads hand the layout
 * resource to the data-binding library, which builds the concrete binding. The three-argument form
 * fills in the library's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mukesh.OtpView;
import com.mellalor.wekey.R;

public abstract class BottomSheetPhoneVerificationBinding extends ViewDataBinding {
    public final ImageView backImage;
    public final Button btnSubmit;
    public final ConstraintLayout constraintLayout6;
    public final ConstraintLayout constraintLayout7;
    public final Group grpResendCode;
    public final OtpView otpView;
    public final TextView textView21;
    public final TextView txtPhoneNumber;
    public final TextView txtPhoneNumberHint;
    public final TextView txtResendCode;
    public final TextView txtTimer;

    /**
     * Parameters are matched by position, not by name: imageView becomes backImage and button
     * becomes btnSubmit. constraintLayout2 and constraintLayout3 become constraintLayout6 and
     * constraintLayout7. textView through textView5 fill textView21, txtPhoneNumber,
     * txtPhoneNumberHint, txtResendCode and txtTimer, in that order.
     */
    protected BottomSheetPhoneVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, Button button, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, Group group, OtpView otpView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = imageView;
        this.btnSubmit = button;
        this.constraintLayout6 = constraintLayout2;
        this.constraintLayout7 = constraintLayout3;
        this.grpResendCode = group;
        this.otpView = otpView2;
        this.textView21 = textView;
        this.txtPhoneNumber = textView2;
        this.txtPhoneNumberHint = textView3;
        this.txtResendCode = textView4;
        this.txtTimer = textView5;
    }

    public static BottomSheetPhoneVerificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomSheetPhoneVerificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (BottomSheetPhoneVerificationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_phone_verification, root, attachToRoot, component);
    }
}
