/*
 * Collects a feedback submission made of up to four images shown in a row of slots, a free text
 * with a live character count, a type picked from a fixed list, and an optional log file. initView
 * wires the slot clicks, the type row, the submit button and a text watcher. The lazily created
 * picture list and type labels are state shared by the grid refresh, the picker, the preview and
 * the submit path. On submit the presenter launches a FeedbackRequest with an UploadCallback, and
 * onSubmitSuccess closes the screen and shows a toast.
 */
package com.mellalor.wekeyapp.feature.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;

import com.ixdefen.base.base.BaseActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdefen.base.mvp.BasePresenter;
import core.shared.lib.common.util.LazyHelper;
import ext.kit.core.view.group.ViewGroupHelper;
import shared.app.main.feature.feedback.FeedbackView;
import com.mellalor.wekeyapp.R;
import com.mellalor.wekeyapp.databinding.FeedbackActivityBinding;

import com.ixdefen.base.util.AppLogger;
import com.ixdefen.base.util.ToastUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class FeedbackActivity extends BaseActivity<FeedbackPresenter, FeedbackActivityBinding>
        implements FeedbackView {

    /**
     * Built on first read by PictureListFactory; this same list instance is read by the grid, the
     * picker limit and the preview, and is passed into the request.
     */
    public final Lazy pictures$delegate = LazyHelper.lazy(PictureListFactory.INSTANCE);
    /**
     * Index into getTypeOptions(); it starts at 0, so the first label shows until onTypeSelected
     * stores the position of the dialog item that was tapped.
     */
    public int selectedType;
    public final Lazy typeOptions$delegate = LazyHelper.lazy(TypeOptionsFactory.INSTANCE);

    public final ArrayList<LocalMedia> getPictures() {
        return (ArrayList) this.pictures$delegate.getValue();
    }

    public final String[] getTypeOptions() {
        return (String[]) this.typeOptions$delegate.getValue();
    }

    @Override
    public void quickClick(View view) {
        super.quickClick(view);
        // Only the submit button is handled here; the base class's quickClick runs first for every
        // view.
        if (Intrinsics.areEqual((Object) view, (Object) ((FeedbackActivityBinding) getBinding()).btnSubmit)) {
            CharSequence text = ((FeedbackActivityBinding) getBinding()).etContent.getText();
            String trim = StringsKt.trim(text).toString();
            // Stops only when there are no pictures and the trimmed text is blank; for example,
            // text of "   " with one picture still submits, with an empty string as the text.
            if (!(!getPictures().isEmpty()) && StringsKt.isBlank(trim)) {
                return;
            }
            File file = null;
            // The log file is attached only when the share box is checked; otherwise the request
            // gets null.
            if (((FeedbackActivityBinding) getBinding()).checkboxShare.isChecked()) {
                file = AppLogger.logFile();
            }
            FeedbackPresenter feedbackPresenter = (FeedbackPresenter) this.presenter;
            // With no presenter attached, the tap does nothing.
            if (feedbackPresenter != null) {
                int i = this.selectedType;
                ArrayList<LocalMedia> pictures = getPictures();
                // The request carries the optional file, the presenter, the live picture list, the
                // trimmed text and the type index; UploadCallback is bound to the same presenter.
                BasePresenter.launch(feedbackPresenter,
                        new FeedbackRequest(file, feedbackPresenter, pictures, trim, i, null),
                        new UploadCallback(feedbackPresenter),
                        null,
                        ErrorHandlers.INSTANCE,
                        4, null);
            }
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Wires four slots, so llPic must have at least four children; index is copied into its
        // own local so each listener keeps its own slot number.
        int i = 0;
        while (i < 4) {
            LinearLayout linearLayout = ((FeedbackActivityBinding) getBinding()).llPic;
            int index = i;
            ViewGroupHelper.getChildAt(linearLayout, i).setOnClickListener(view -> onPictureClick(this, index, view));
            i++;
        }
        ((FeedbackActivityBinding) getBinding()).llType.setOnClickListener(view -> showTypeDialog(this, view));
        ((FeedbackActivityBinding) getBinding()).btnSubmit.setOnClickListener(this);
        ((FeedbackActivityBinding) getBinding()).tvType.setText(getTypeOptions()[this.selectedType]);
        TextView textView = ((FeedbackActivityBinding) getBinding()).etContent;
        // After every edit the counter shows the length of the whole text, whitespace included,
        // not the trimmed length used on submit.
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String editable2;
                FeedbackActivity feedbackActivity = FeedbackActivity.this;
                if (editable == null) {
                    editable2 = null;
                } else {
                    editable2 = editable.toString();
                }
                if (editable2 != null) {
                    FeedbackActivity.updateWordCount(feedbackActivity, editable2.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    public static final ArrayList picturesOf(FeedbackActivity feedbackActivity) {
        return feedbackActivity.getPictures();
    }

    /**
     * Each of the four slots follows the picture count: below it the slot shows that picture,
     * center-cropped; at it the slot shows the add icon; above it the slot is invisible but keeps
     * its space. With 2 pictures, slots 0 and 1 show images, slot 2 shows the add icon and slot 3
     * is hidden; with 4 pictures no add icon appears.
     */
    public static final void refreshPictureGrid(FeedbackActivity feedbackActivity) {
        int i = 0;
        while (i < 4) {
            int i2 = i + 1;
            LinearLayout linearLayout = ((FeedbackActivityBinding) feedbackActivity.getBinding()).llPic;
            ImageView imageView = (ImageView) ViewGroupHelper.getChildAt(linearLayout, i);
            if (i < feedbackActivity.getPictures().size()) {
                imageView.setVisibility(View.VISIBLE);
                LocalMedia pictureItem = feedbackActivity.getPictures().get(i);
                // A null entry leaves the slot visible with whatever image it already held.
                if (pictureItem != null) {
                    Glide.with(imageView).load(pictureItem.getAvailablePath()).apply(RequestOptions.centerCropTransform()).into(imageView);
                }
            } else if (i == feedbackActivity.getPictures().size()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.add_picture);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
            i = i2;
        }
        ((FeedbackActivityBinding) feedbackActivity.getBinding()).tvSelectCount
                .setText(new StringBuilder("图片 (").append(feedbackActivity.getPictures().size()).append("/4)").toString());
    }

    /**
     * Tapping an existing picture opens a preview at that position. Tapping the first empty slot
     * opens the picker. Any other slot does nothing. The picker drops fast double taps itself.
     */
    public static final void onPictureClick(FeedbackActivity feedbackActivity, int i, View view) {
        if (i < feedbackActivity.getPictures().size()) {
                // The preview opens at the tapped index over the live list, and PreviewCallback is
                // bound to this activity.
                PictureSelector.create(feedbackActivity).openPreview().setImageEngine(ImageLoaders.Holder.INSTANCE)
                        .setExternalPreviewEventListener(new PreviewCallback(feedbackActivity))
                        .startActivityPreview(i, true, feedbackActivity.getPictures());
        } else if (i == feedbackActivity.getPictures().size()) {
                // The picker limit is 4 minus the current count, so one existing picture allows up
                // to three more; ResultCallback receives the selection.
                PictureSelector.create(feedbackActivity).openGallery(SelectMimeType.ofImage())
                        .setImageEngine(ImageLoaders.Holder.INSTANCE).setMaxSelectNum(4 - feedbackActivity.getPictures().size())
                        .forResult(new ResultCallback(feedbackActivity));
        }
    }

    /**
     * Only shows the count against 500; nothing in this method limits the text length.
     */
    public static final void updateWordCount(FeedbackActivity feedbackActivity, int i) {
        ((FeedbackActivityBinding) feedbackActivity.getBinding()).tvLen.setText(i + "/500");
    }

    /**
     * The list items are the type labels in array order, so the tapped position is the index
     * stored as selectedType.
     */
    public static final void showTypeDialog(FeedbackActivity feedbackActivity, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(feedbackActivity);
        builder.setTitle("选择问题类型");
        String[] typeOptions = feedbackActivity.getTypeOptions();
        DialogInterface.OnClickListener listener =
                (dialogInterface, which) -> onTypeSelected(feedbackActivity, dialogInterface, which);
        builder.setItems(typeOptions, listener);
        Dialog create = builder.create();
        create.show();
    }

    public static final void onTypeSelected(FeedbackActivity feedbackActivity, DialogInterface dialogInterface, int i) {
        // The dialog is dismissed only when one is passed; the index and label are updated either
        // way.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        feedbackActivity.selectedType = i;
        ((FeedbackActivityBinding) feedbackActivity.getBinding()).tvType.setText(feedbackActivity.getTypeOptions()[i]);
    }

    @Override
    public void onSubmitSuccess() {
        // The screen is finished first, then the success toast is shown.
        finish();
        ToastUtils.show("提交成功");
    }
}
