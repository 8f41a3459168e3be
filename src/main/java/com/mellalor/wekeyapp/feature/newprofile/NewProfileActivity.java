/*
 * Form for naming a new profile, picking one of four color styles and, when a LicenseInfo came in
 * the intent, choosing the storage. Without a license, the confirm button launches a
 * NewProfileCreateRequest with the name and style. With one, it launches a NewProfileUpdateRequest
 * that also carries the license id and cloudHsmEnabled. The storage row opens
 * StorageSelectionActivity under request code 10086, and onActivityResult copies its answer into
 * cloudHsmEnabled and the label. navigateToHome, a NewProfileView callback, closes all tracked
 * activities and opens HomeActivity, passing on the invite Uri this screen received.
 */
package com.mellalor.wekeyapp.feature.newprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixdefen.base.base.BaseActivity;
import com.mellalor.wekeyapp.databinding.NewProfileActivityBinding;
import com.mellalor.wekeyapp.feature.home.HomeActivity;
import com.mellalor.wekeyapp.feature.storageselection.StorageSelectionActivity;

import core.app.main.R;
import shared.app.main.model.LicenseInfo;
import core.app.main.feature.newprofile.NewProfileCreateErrorHandler;
import core.app.main.feature.newprofile.NewProfileCreateRequest;
import core.app.main.feature.newprofile.NewProfileUpdateErrorHandler;
import core.app.main.feature.newprofile.NewProfileUpdateRequest;
import core.app.main.feature.newprofile.NewProfileView;
import com.ixdefen.base.mvp.BasePresenter;
import com.ixdefen.base.util.ActivityTracker;
import com.ixdefen.base.util.ToastUtils;
import core.shared.lib.common.util.LazyHelper;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import support.ui.ByteEncoder;

/**
 * 新建身份
 */
public final class NewProfileActivity extends BaseActivity<NewProfilePresenter, NewProfileActivityBinding> implements NewProfileView {
    /**
     * Read on first use, after the activity has its intent; null means no license was passed,
     * which selects create mode throughout the screen.
     */
    public final Lazy licenseHolder = LazyHelper.lazy(new Function0<LicenseInfo>() {
        @Override
        public LicenseInfo invoke() {
            return (LicenseInfo) getIntent().getSerializableExtra("KEY_PARAMS_1");
        }
    });
    /**
     * Null when there is no intent or no KEY_INVITE_PAYLOAD extra; the value is handed to
     * HomeActivity unchanged.
     */
    public final Lazy invitePayloadHolder = LazyHelper.lazy(new Function0<Uri>() {
        @Override
        public Uri invoke() {
            Intent intent = getIntent();
            return intent == null ? null :(Uri)intent.getParcelableExtra("KEY_INVITE_PAYLOAD");
        }
    });

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        // quickClick tells these views apart by comparing the clicked view against these same
        // binding fields.
        getBinding().btnConfirm.setOnClickListener(this);
        getBinding().llBlue.setOnClickListener(this);
        getBinding().llGray.setOnClickListener(this);
        getBinding().llGreen.setOnClickListener(this);
        getBinding().llRed.setOnClickListener(this);
        // Clearing the text fires afterTextChanged, which then hides this clear icon.
        getBinding().ivClear.setOnClickListener(view -> {
            getBinding().etProfileName.getText().clear();
        });

        // With no license, the storage row is hidden and cloudHsmEnabled keeps its initial true,
        // which the create request does not use.
        if (this.getLicenseInfo() == null) {
            getBinding().llStorage.setVisibility(View.GONE);
        } else {
            LinearLayout storageLayout = getBinding().llStorage;
            storageLayout.setVisibility(View.VISIBLE);
            LicenseInfo licenseInfo = this.getLicenseInfo();
            // The license's hsm flag decides whether the storage choice can be changed at all.
            this.cloudHsmEnabled = licenseInfo != null ? licenseInfo.hsm : false;
            if (this.cloudHsmEnabled) {
                getBinding().llStorage.setOnClickListener(this);
                getBinding().tvStorage.setText("CloudHSM");
                ImageView arrowView = getBinding().ivArrow;
                Intrinsics.checkNotNullExpressionValue(arrowView, "mBinding.ivArrow");
                ByteEncoder.show(arrowView);
            } else {
                // In this branch llStorage never gets a listener, so the storage cannot be
                // switched from this screen.
                getBinding().tvStorage.setOnClickListener(null);
                getBinding().tvStorage.setText("本地存储");
                ImageView arrowView = getBinding().ivArrow;
                Intrinsics.checkNotNullExpressionValue(arrowView, "mBinding.ivArrow");
                ByteEncoder.hide(arrowView);
            }
        }

        getBinding().etProfileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s == null ? null : s.toString();
                if (str != null) {
                    // Whitespace-only text counts as blank, so the clear icon shows only when
                    // there is text to clear; a null Editable leaves the icon as it is.
                    if (!StringsKt.isBlank(str)) {
                        ImageView clearIcon = getBinding().ivClear;
                        Intrinsics.checkNotNullExpressionValue(clearIcon, "mBinding.ivClear");
                        ByteEncoder.show(clearIcon);
                    } else {
                        ImageView clearIcon = getBinding().ivClear;
                        Intrinsics.checkNotNullExpressionValue(clearIcon, "mBinding.ivClear");
                        ByteEncoder.hide(clearIcon);
                    }
                }
            }
        });
    }

    @Override
    public void initData() { }

    /**
     * Checks red, then blue, then green, and the first checked box wins; gray is the fallback, so
     * both no box checked and only gray checked give gray.
     */
    public final String getSelectedStyle() {
        String selectStyle = "gray";
        if (getBinding().checkboxRed.isChecked()) {
            selectStyle = "red";
        } else if (getBinding().checkboxBlue.isChecked()) {
            selectStyle = "blue";
        } else if (getBinding().checkboxGreen.isChecked()) {
            selectStyle = "green";
        }

        return selectStyle;
    }

    /**
     * Storage choice sent with the update request; it starts true, then is set from the license in
     * initView and from StorageSelectionActivity's result.
     */
    public boolean cloudHsmEnabled = true;
    public final LicenseInfo getLicenseInfo() {
        return (LicenseInfo) licenseHolder.getValue();
    }

    @Override
    public void navigateToHome() {
        ActivityTracker.INSTANCE.finishAll();
        // The invite Uri, possibly null, is forwarded under the same KEY_INVITE_PAYLOAD key.
        startActivity(new Intent(this, HomeActivity.class).putExtra("KEY_INVITE_PAYLOAD", (Uri) invitePayloadHolder.getValue()));
    }

    /**
     * Unchecks every color box except the given one, whose state is left as the caller set it;
     * this keeps at most one box checked.
     */
    public final void uncheckOthers(CheckBox checkBox) {
        if (!(Intrinsics.areEqual(checkBox, getBinding().checkboxGray))) {
            getBinding().checkboxGray.setChecked(false);
        }
        if (!(Intrinsics.areEqual(checkBox, getBinding().checkboxRed))) {
            getBinding().checkboxRed.setChecked(false);
        }
        if (!(Intrinsics.areEqual(checkBox, getBinding().checkboxGreen))) {
            getBinding().checkboxGreen.setChecked(false);
        }
        if (!(Intrinsics.areEqual(checkBox, getBinding().checkboxBlue))) {
            getBinding().checkboxBlue.setChecked(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the storage request's code 10086 with RESULT_OK is handled; a cancelled result
        // keeps the previous choice.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            // The reply reuses the KEY_PARAMS_1 key and defaults to false when that extra is
            // absent; null data returns early with no change.
            Boolean hsmSelected = data == null ? null : data.getBooleanExtra("KEY_PARAMS_1", false);
            if (hsmSelected == null) {
                return;
            }
            this.cloudHsmEnabled = hsmSelected;
            TextView storageText = getBinding().tvStorage;
            // The label is rewritten from the new flag so it matches what the update request will
            // send.
            storageText.setText(this.cloudHsmEnabled?"CloudHSM":"本地存储");
        }
    }

    @Override
    public void quickClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        if (Intrinsics.areEqual(view, getBinding().btnConfirm)) {
            Editable nameText = getBinding().etProfileName.getText();
            Intrinsics.checkNotNullExpressionValue(nameText, "mBinding.etProfileName.text");
            // The name is trimmed before the blank check and before the request, so surrounding
            // spaces are dropped.
            String devName = StringsKt.trim(nameText).toString();
            // A blank name shows the hint toast and sends nothing.
            if (StringsKt.isBlank(devName)) {
                ToastUtils toastUtils = ToastUtils.INSTANCE;
                String hint = this.getString(R.string.hint_authenticator_name);
                Intrinsics.checkNotNullExpressionValue(hint, "getString(R.string.hint_authenticator_name)");
                ToastUtils.show(hint);
                return;
            }

            if (this.getLicenseInfo() == null) {
                // Create path: name and style only. A null presenter silently skips the request.
                NewProfilePresenter presenter = (NewProfilePresenter) this.presenter;
                if (presenter != null) {
                    String style = getSelectedStyle();
                    Intrinsics.checkNotNullParameter(devName, "devName");
                    Intrinsics.checkNotNullParameter(style, "style");
                    BasePresenter.launch(presenter, new NewProfileCreateRequest(devName, style, presenter, null), new NewProfileCreateErrorHandler(presenter), null, null, 12, null);
                }
            } else {
                NewProfilePresenter presenter = (NewProfilePresenter) this.presenter;
                if (presenter != null) {
                    // Update path: the license id, the current storage flag and the style travel
                    // with the name.
                    LicenseInfo licenseInfo = this.getLicenseInfo();
                    Intrinsics.checkNotNull(licenseInfo);
                    String licenseId = licenseInfo.licenseId;
                    boolean cloudHsm = this.cloudHsmEnabled;
                    String style = getSelectedStyle();
                    Intrinsics.checkNotNullParameter(licenseId, "licenseId");
                    Intrinsics.checkNotNullParameter(devName, "devName");
                    Intrinsics.checkNotNullParameter(style, "currentStyle");
                    BasePresenter.launch(presenter, new NewProfileUpdateRequest(licenseId, cloudHsm, devName, style, presenter, null), new NewProfileUpdateErrorHandler(presenter), null, null, 12, null);
                }
            }
        } else if (Intrinsics.areEqual(view, getBinding().llBlue)) {
            // Clicking a row toggles its box, so clicking a checked row unchecks it and leaves all
            // boxes clear; getSelectedStyle then reports gray.
            boolean checked = getBinding().checkboxBlue.isChecked();
            getBinding().checkboxBlue.setChecked(!checked);
            CheckBox blueBox = getBinding().checkboxBlue;
            Intrinsics.checkNotNullExpressionValue(blueBox, "mBinding.checkboxBlue");
            this.uncheckOthers(blueBox);
        } else if (Intrinsics.areEqual(view, getBinding().llGray)) {
            boolean grayChecked = getBinding().checkboxGray.isChecked();
            getBinding().checkboxGray.setChecked(!grayChecked);
            CheckBox grayBox = getBinding().checkboxGray;
            Intrinsics.checkNotNullExpressionValue(grayBox, "mBinding.checkboxGray");
            this.uncheckOthers(grayBox);
        } else if (Intrinsics.areEqual(view, getBinding().llGreen)) {
            boolean greenChecked = getBinding().checkboxGreen.isChecked();
            getBinding().checkboxGreen.setChecked(!greenChecked);
            CheckBox greenBox = getBinding().checkboxGreen;
            Intrinsics.checkNotNullExpressionValue(greenBox, "mBinding.checkboxGreen");
            this.uncheckOthers(greenBox);
        } else if (Intrinsics.areEqual(view, getBinding().llRed)) {
            boolean checked = getBinding().checkboxRed.isChecked();
            getBinding().checkboxRed.setChecked(!checked);
            CheckBox redBox = getBinding().checkboxRed;
            Intrinsics.checkNotNullExpressionValue(redBox, "mBinding.checkboxRed");
            this.uncheckOthers(redBox);
        } else if (Intrinsics.areEqual(view, getBinding().llStorage)) {
            boolean cloudHsm = this.cloudHsmEnabled;
            // The current choice goes out as KEY_PARAMS_2; 10086 must match the code that
            // onActivityResult checks.
            this.startActivityForResult(new Intent(this, StorageSelectionActivity.class).putExtra("KEY_PARAMS_2", cloudHsm), 10086);
        }
    }
}
