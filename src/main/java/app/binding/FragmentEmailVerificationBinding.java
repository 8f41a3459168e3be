/*
 * Abstract binding type for the email verification layout, holding nine of its views as final
 * fields: four buttons, one hint image and four text views. The inflate overloads return a
 * concrete instance by inflating that layout. The three-argument form supplies DataBindingUtil's
 * default component, and the four-argument form takes the component from the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellalor.wekey.R;

public abstract class FragmentEmailVerificationBinding extends ViewDataBinding {
	@NonNull
	public final Button openEmailButton;

	@NonNull
	public final Button resendEmailButton;

	@NonNull
	public final Button verifyWithCodeButton;

	@NonNull
	public final Button wrongEmailButton;

	@NonNull
	public final ImageView hintImage;

	@NonNull
	public final TextView footerText;

	@NonNull
	public final TextView hintText;

	@NonNull
	public final TextView hintText2;

	@NonNull
	public final TextView titleText;

	protected FragmentEmailVerificationBinding(Object _bindingComponent, View _root,
			int _localFieldCount, Button openEmailButton, Button resendEmailButton,
			Button verifyWithCodeButton, Button wrongEmailButton, ImageView hintImage,
			TextView footerText, TextView hintText, TextView hintText2, TextView titleText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.openEmailButton = openEmailButton;
		this.resendEmailButton = resendEmailButton;
		this.verifyWithCodeButton = verifyWithCodeButton;
		this.wrongEmailButton = wrongEmailButton;
		this.hintImage = hintImage;
		this.footerText = footerText;
		this.hintText = hintText;
		this.hintText2 = hintText2;
		this.titleText = titleText;
	}

	@NonNull
	public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		// The default component is read on each call, so the value current at inflate time is the
		// one used.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// inflateInternal inflates the fixed layout and returns its binding as this type;
		// attachToRoot decides whether the view is added to root.
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_email_verification, root, attachToRoot, component);
	}
}
