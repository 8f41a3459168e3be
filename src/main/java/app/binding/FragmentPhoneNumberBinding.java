/*
 * Abstract binding type for the phone number layout. It holds nine of its views as final fields: a
 * continue button, an agreement checkbox, the phone number input, a logo image, the scroll
 * container and four text views. Instances come from the inflate overloads, which inflate that
 * layout through the data-binding runtime. The three-argument form uses the default component, and
 * the four-argument form takes one from the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellalor.wekey.R;

public abstract class FragmentPhoneNumberBinding extends ViewDataBinding {
	@NonNull
	public final Button continueButton;

	@NonNull
	public final CheckBox agreeCheckBox;

	@NonNull
	public final EditText edtPhoneNumber;

	@NonNull
	public final ImageView logoImage;

	@NonNull
	public final NestedScrollView scrollContainer;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final TextView countryCodeText;

	@NonNull
	public final TextView txtEula;

	protected FragmentPhoneNumberBinding(Object _bindingComponent, View _root,
			int _localFieldCount, Button continueButton, CheckBox agreeCheckBox,
			EditText edtPhoneNumber, ImageView logoImage, NestedScrollView scrollContainer,
			TextView titleText, TextView subtitleText, TextView countryCodeText,
			TextView txtEula) {
		// Passes the binding component, root and observable-field count to the runtime before the
		// views are stored, so the base type is set up before any subclass code runs.
		super(_bindingComponent, _root, _localFieldCount);
		this.continueButton = continueButton;
		this.agreeCheckBox = agreeCheckBox;
		this.edtPhoneNumber = edtPhoneNumber;
		this.logoImage = logoImage;
		this.scrollContainer = scrollContainer;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.countryCodeText = countryCodeText;
		this.txtEula = txtEula;
	}

	@NonNull
	public static FragmentPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		// Reads DataBindingUtil's default component at each call and forwards it to the
		// four-argument overload.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragmentPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// inflateInternal inflates this fixed layout and returns its binding as this type;
		// attachToRoot decides whether the view is added to root.
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_phone_number, root, attachToRoot, component);
	}
}
