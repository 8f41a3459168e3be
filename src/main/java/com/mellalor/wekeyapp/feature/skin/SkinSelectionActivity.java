/*
 * Shows four skin choices (blue, gray, green, red), checks the one the caller passed in, and
 * returns the tapped choice to the caller. initView sets click listeners on the four rows and
 * reads the current skin from the "KEY_PARAMS_2" extra, defaulting to "gray". It then checks the
 * matching box and clears the others through updateCheckedBoxes. quickClick works out which row
 * was tapped, updates the boxes the same way, and finishes with that row's name under
 * "KEY_PARAMS_1".
 */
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

public final class SkinSelectionActivity extends BaseActivity<SkinSelectionPresenter, SkinSelectionActivityBinding> {
    /**
     * Starts as "gray" and initView overwrites it with the incoming extra, or with "gray" again
     * when no extra is given.
     */
    public String selectedSkin = "gray";

    @Override
    public void initView() {
        // The toolbar is installed first so getSupportActionBar can return it; the null check
        // covers the case where no bar is available.
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        ((SkinSelectionActivityBinding) getBinding()).llBlue.setOnClickListener(this);
        ((SkinSelectionActivityBinding) getBinding()).llGray.setOnClickListener(this);
        ((SkinSelectionActivityBinding) getBinding()).llGreen.setOnClickListener(this);
        ((SkinSelectionActivityBinding) getBinding()).llRed.setOnClickListener(this);
        Intent intent = getIntent();
        // A missing intent and a missing extra both give null here, and the next check turns
        // either one into "gray".
        String stringExtra = intent != null ? intent.getStringExtra("KEY_PARAMS_2") : null;
        if (stringExtra == null) {
            stringExtra = "gray";
        }
        this.selectedSkin = stringExtra;
        // Any unknown skin falls back to the red check box
        CheckBox checkBox;
        // For example, "green" selects checkboxGreen, while an unknown value such as "purple"
        // reaches the default branch.
        switch (stringExtra) {
            case "blue":
                checkBox = ((SkinSelectionActivityBinding) this.getBinding()).checkboxBlue;
                break;
            case "gray":
                checkBox = ((SkinSelectionActivityBinding) this.getBinding()).checkboxGray;
                break;
            case "green":
                checkBox = ((SkinSelectionActivityBinding) this.getBinding()).checkboxGreen;
                break;
            default:
                checkBox = ((SkinSelectionActivityBinding) this.getBinding()).checkboxRed;
                break;
        }
        checkBox.setChecked(true);
        // The box is checked before this call because updateCheckedBoxes only clears boxes and
        // never checks one.
        this.updateCheckedBoxes(checkBox);
    }

    /**
     * -1 is the value of Activity.RESULT_OK. finish() closes the screen so the caller receives the
     * skin name.
     */
    public final void setResultAndFinish(String selectedSkin) {
        this.setResult(-1, new Intent().putExtra("KEY_PARAMS_1", selectedSkin));
        this.finish();
    }

    /**
     * Areas.areEqual falls back to CheckBox.equals, which compares references here, so this
     * unchecks every one of the four boxes except the given instance. Passing a box outside the
     * four unchecks all of them.
     */
    public final void updateCheckedBoxes(CheckBox checkedBox) {
        if (!Intrinsics.areEqual((Object)checkedBox, (Object)((SkinSelectionActivityBinding)this.getBinding()).checkboxGray)) {
            ((SkinSelectionActivityBinding)this.getBinding()).checkboxGray.setChecked(false);
        }

        if (!Intrinsics.areEqual((Object)checkedBox, (Object)((SkinSelectionActivityBinding)this.getBinding()).checkboxRed)) {
            ((SkinSelectionActivityBinding)this.getBinding()).checkboxRed.setChecked(false);
        }

        if (!Intrinsics.areEqual((Object)checkedBox, (Object)((SkinSelectionActivityBinding)this.getBinding()).checkboxGreen)) {
            ((SkinSelectionActivityBinding)this.getBinding()).checkboxGreen.setChecked(false);
        }

        if (!Intrinsics.areEqual((Object)checkedBox, (Object)((SkinSelectionActivityBinding)this.getBinding()).checkboxBlue)) {
            ((SkinSelectionActivityBinding)this.getBinding()).checkboxBlue.setChecked(false);
        }

    }

    /**
     * The screen has no data to load; everything is set up in initView.
     */
    @Override
    public void initData() {
    }

    @Override
    public void quickClick(View v) {
        // Each branch flips the tapped row's box and clears the other three. The name it returns
        // depends only on which row was tapped, not on the box's state after the flip.
        CheckBox checkbox;

        if (Intrinsics.areEqual(v, ((SkinSelectionActivityBinding)this.getBinding()).llBlue)) {
            boolean checked = ((SkinSelectionActivityBinding)this.getBinding()).checkboxBlue.isChecked();
            ((SkinSelectionActivityBinding)this.getBinding()).checkboxBlue.setChecked(!checked);
            checkbox = ((SkinSelectionActivityBinding)this.getBinding()).checkboxBlue;
            this.updateCheckedBoxes(checkbox);
            this.setResultAndFinish("blue");
        } else if (Intrinsics.areEqual(v, ((SkinSelectionActivityBinding)this.getBinding()).llGray)) {
            boolean checked = ((SkinSelectionActivityBinding)this.getBinding()).checkboxGray.isChecked();
            ((SkinSelectionActivityBinding)this.getBinding()).checkboxGray.setChecked(!checked);
            checkbox = ((SkinSelectionActivityBinding)this.getBinding()).checkboxGray;
            this.updateCheckedBoxes(checkbox);
            this.setResultAndFinish("gray");
        } else if (Intrinsics.areEqual(v, ((SkinSelectionActivityBinding)this.getBinding()).llGreen)) {
            boolean checked = ((SkinSelectionActivityBinding)this.getBinding()).checkboxGreen.isChecked();
            ((SkinSelectionActivityBinding)this.getBinding()).checkboxGreen.setChecked(!checked);
            checkbox = ((SkinSelectionActivityBinding)this.getBinding()).checkboxGreen;
            this.updateCheckedBoxes(checkbox);
            this.setResultAndFinish("green");
        } else if (Intrinsics.areEqual(v, ((SkinSelectionActivityBinding)this.getBinding()).llRed)) {
            boolean checked = ((SkinSelectionActivityBinding)this.getBinding()).checkboxRed.isChecked();
            ((SkinSelectionActivityBinding)this.getBinding()).checkboxRed.setChecked(!checked);
            checkbox = ((SkinSelectionActivityBinding)this.getBinding()).checkboxRed;
            this.updateCheckedBoxes(checkbox);
            // A view that is none of the four rows matches no branch, so nothing changes and the
            // screen stays open.
            this.setResultAndFinish("red");
        }

    }
}
