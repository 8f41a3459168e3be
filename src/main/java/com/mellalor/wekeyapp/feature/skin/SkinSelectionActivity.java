package com.mellalor.wekeyapp.feature.skin;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ixdefen.base.base.BaseActivity;
import com.mellalor.wekeyapp.databinding.SkinSelectionActivityBinding;

import common.app.core.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lets the user pick one of four skins ("blue", "gray", "green", "red"); returns the choice under
 * "KEY_PARAMS_1" and closes on the first row tap.
 */
public final class SkinSelectionActivity extends BaseActivity<SkinSelectionPresenter, SkinSelectionActivityBinding> {
    public String selectedSkin = "gray";

    @Override
    public void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.m(true);
        }
        ((SkinSelectionActivityBinding) getBinding()).llBlue.setOnClickListener(this);
        ((SkinSelectionActivityBinding) getBinding()).llGray.setOnClickListener(this);
        ((SkinSelectionActivityBinding) getBinding()).llGreen.setOnClickListener(this);
        ((SkinSelectionActivityBinding) getBinding()).llRed.setOnClickListener(this);
        Intent intent = getIntent();
        // The current skin arrives under "KEY_PARAMS_2"; a missing intent or extra means "gray".
        String stringExtra = intent != null ? intent.getStringExtra("KEY_PARAMS_2") : null;
        if (stringExtra == null) {
            stringExtra = "gray";
        }
        this.selectedSkin = stringExtra;
        // Any unknown skin falls back to the red check box
        CheckBox checkBox;
        // Only "blue", "gray" and "green" are matched by name, so "red" and any other string,
        // including an empty one, check the red box.
        switch (stringExtra) {
            case "blue":
                checkBox = ((SkinSelectionActivityBinding) this.getBinding()).checkBoxBlue;
                break;
            case "gray":
                checkBox = ((SkinSelectionActivityBinding) this.getBinding()).checkBoxGray;
                break;
            case "green":
                checkBox = ((SkinSelectionActivityBinding) this.getBinding()).checkBoxGreen;
                break;
            default:
                checkBox = ((SkinSelectionActivityBinding) this.getBinding()).checkBoxRed;
                break;
        }
        checkBox.setChecked(true);
        // Clears the other three boxes so exactly one shows checked, whatever the layout's initial
        // states were.
        this.updateCheckedBoxes(checkBox);
    }

    /**
     * -1 is Activity.RESULT_OK; the caller reads the chosen skin name from "KEY_PARAMS_1".
     */
    public final void setResultAndFinish(String selectedSkin) {
        this.setResult(-1, new Intent().putExtra("KEY_PARAMS_1", selectedSkin));
        this.finish();
    }

    /**
     * Unchecks every box except the given one, compared by identity against the bound views;
     * passing a view that is none of the four clears all of them.
     */
    public final void updateCheckedBoxes(CheckBox checkedBox) {
        if (!Intrinsics.areEqual((Object)checkedBox, (Object)((SkinSelectionActivityBinding)this.getBinding()).checkBoxGray)) {
            ((SkinSelectionActivityBinding)this.getBinding()).checkBoxGray.setChecked(false);
        }

        if (!Intrinsics.areEqual((Object)checkedBox, (Object)((SkinSelectionActivityBinding)this.getBinding()).checkBoxRed)) {
            ((SkinSelectionActivityBinding)this.getBinding()).checkBoxRed.setChecked(false);
        }

        if (!Intrinsics.areEqual((Object)checkedBox, (Object)((SkinSelectionActivityBinding)this.getBinding()).checkBoxGreen)) {
            ((SkinSelectionActivityBinding)this.getBinding()).checkBoxGreen.setChecked(false);
        }

        if (!Intrinsics.areEqual((Object)checkedBox, (Object)((SkinSelectionActivityBinding)this.getBinding()).checkBoxBlue)) {
            ((SkinSelectionActivityBinding)this.getBinding()).checkBoxBlue.setChecked(false);
        }

    }

    @Override
    public void initData() {
    }

    /**
     * Each row toggles its own box, then forces it as the only checked one and finishes at once,
     * so the result is the tapped row's skin even if the toggle left its box unchecked. Taps on
     * other views do nothing.
     */
    @Override
    public void quickClick(View v) {
        CheckBox checkbox;

        if (Intrinsics.areEqual(v, ((SkinSelectionActivityBinding)this.getBinding()).llBlue)) {
            boolean checked = ((SkinSelectionActivityBinding)this.getBinding()).checkBoxBlue.isChecked();
            ((SkinSelectionActivityBinding)this.getBinding()).checkBoxBlue.setChecked(!checked);
            checkbox = ((SkinSelectionActivityBinding)this.getBinding()).checkBoxBlue;
            this.updateCheckedBoxes(checkbox);
            this.setResultAndFinish("blue");
        } else if (Intrinsics.areEqual(v, ((SkinSelectionActivityBinding)this.getBinding()).llGray)) {
            boolean checked = ((SkinSelectionActivityBinding)this.getBinding()).checkBoxGray.isChecked();
            ((SkinSelectionActivityBinding)this.getBinding()).checkBoxGray.setChecked(!checked);
            checkbox = ((SkinSelectionActivityBinding)this.getBinding()).checkBoxGray;
            this.updateCheckedBoxes(checkbox);
            this.setResultAndFinish("gray");
        } else if (Intrinsics.areEqual(v, ((SkinSelectionActivityBinding)this.getBinding()).llGreen)) {
            boolean checked = ((SkinSelectionActivityBinding)this.getBinding()).checkBoxGreen.isChecked();
            ((SkinSelectionActivityBinding)this.getBinding()).checkBoxGreen.setChecked(!checked);
            checkbox = ((SkinSelectionActivityBinding)this.getBinding()).checkBoxGreen;
            this.updateCheckedBoxes(checkbox);
            this.setResultAndFinish("green");
        } else if (Intrinsics.areEqual(v, ((SkinSelectionActivityBinding)this.getBinding()).llRed)) {
            boolean checked = ((SkinSelectionActivityBinding)this.getBinding()).checkBoxRed.isChecked();
            ((SkinSelectionActivityBinding)this.getBinding()).checkBoxRed.setChecked(!checked);
            checkbox = ((SkinSelectionActivityBinding)this.getBinding()).checkBoxRed;
            this.updateCheckedBoxes(checkbox);
            this.setResultAndFinish("red");
        }

    }
}
