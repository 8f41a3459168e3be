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
import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import b.a.a.a.g.i_2;

import c.b.k.AlertDialog;
import c.y.h_2;

import com.ixdefen.base.base.BaseActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.mellalor.wekeyapp.databinding.FeedbackActivityBinding;

import f.b.a.a.GeneratedOutlineSupport;
import f.d.a.Glide;
import f.d.a.RequestBuilder;
import f.d.a.RequestManager;
import f.d.a.n.x.c.DownsampleStrategy;
import f.d.a.o.RequestManagerRetriever;
import f.d.a.r.RequestOptions;
import f.d.a.t.Util;
import f.e.a.g.BasePresenter;
import com.ixdefen.base.util.AppLogger;
import com.ixdefen.base.util.ToastUtils;
import f.i.a.a.q0;
import f.i.a.a.d1.PictureSelectionConfig;
import f.i.a.a.d1.d_2;
import f.i.a.a.h1.LocalMedia;
import f.l.e.DrawableRes;
import f.l.e.IdRes;
import f.l.e.k.c.ErrorHandlers;
import f.l.e.k.c.FeedbackRequest;
import f.l.e.k.c.FeedbackView;
import f.l.e.k.c.ImageLoaders;
import f.l.e.k.c.PreviewCallback;
import f.l.e.k.c.ResultCallback;
import f.l.e.k.c.UploadCallback;

import h.Lazy;
import h.o.b.Intrinsics;
import h.s.StringsKt;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Feedback form with up to four attached pictures, a free-text body counted against 500
 * characters, and a problem type picked from a fixed list. Submission goes through the presenter,
 * and a successful submit closes the screen.
 */
public final class FeedbackActivity extends BaseActivity<FeedbackPresenter, FeedbackActivityBinding>
        implements FeedbackView {

    /**
     * Created on first access and kept for the life of the activity. The picture grid, the preview
     * and the submit request all read this same list.
     */
    public final Lazy pictures$delegate = d_2.B0(PictureListFactory.INSTANCE);
    /**
     * Index into getTypeOptions(), so it must stay within 0..2. It starts at 0, the first option,
     * and only onTypeSelected changes it.
     */
    public int selectedType;
    public final Lazy typeOptions$delegate = d_2.B0(TypeOptionsFactory.INSTANCE);

    public final ArrayList<LocalMedia> getPictures() {
        return (ArrayList) this.pictures$delegate.getValue();
    }

    public final String[] getTypeOptions() {
        return (String[]) this.typeOptions$delegate.getValue();
    }

    @Override
    public void quickClick(View view) {
        super.quickClick(view);
        if (Intrinsics.areEqual((Object) view, (Object) ((FeedbackActivityBinding) getBinding()).btnSubmit)) {
            CharSequence text = ((FeedbackActivityBinding) getBinding()).etContent.getText();
            String trim = StringsKt.trim(text).toString();
            // The submit is dropped without any message when there are no pictures and the trimmed
            // text is blank. Either pictures or text on its own is enough to send.
            if (!(!getPictures().isEmpty()) && StringsKt.isBlank(trim)) {
                return;
            }
            // When the upload-log box is unchecked, the file stays null and the request carries no
            // log.
            File file = null;
            if (((FeedbackActivityBinding) getBinding()).cbUploadLog.isChecked()) {
                file = AppLogger.logFile();
            }
            FeedbackPresenter feedbackPresenter = (FeedbackPresenter) this.presenter;
            // If the presenter is null, the click does nothing.
            if (feedbackPresenter != null) {
                int i = this.selectedType;
                ArrayList<LocalMedia> pictures = getPictures();
                // The trimmed text is sent, not the raw field content. The index captured here is
                // the type at click time.
                BasePresenter.launch$default(feedbackPresenter,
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
        setSupportActionBar((Toolbar) findViewById(IdRes.tool_bar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.m(true);
        }
        // The first four children of llPic are the picture slots, and each click listener captures
        // its own slot index. The layout must have at least four children.
        int i = 0;
        while (i < 4) {
            LinearLayout linearLayout = ((FeedbackActivityBinding) getBinding()).llPic;
            int index = i;
            i_2.B(linearLayout, i).setOnClickListener(view -> onPictureClick(this, index, view));
            i++;
        }
        ((FeedbackActivityBinding) getBinding()).llType.setOnClickListener(view -> showTypeDialog(this, view));
        ((FeedbackActivityBinding) getBinding()).btnSubmit.setOnClickListener(this);
        ((FeedbackActivityBinding) getBinding()).tvType.setText(getTypeOptions()[this.selectedType]);
        TextView textView = ((FeedbackActivityBinding) getBinding()).etContent;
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
                // The counter shows the untrimmed length, so spaces count toward 500. Nothing here
                // stops input beyond 500.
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
     * Redraws the four slots from the picture list. With 2 pictures, slots 0 and 1 show those
     * images, slot 2 shows the add button, and slot 3 is hidden. With 4 pictures there is no add
     * slot.
     */
    public static final void refreshPictureGrid(FeedbackActivity feedbackActivity) {
        int i = 0;
        while (i < 4) {
            int i2 = i + 1;
            LinearLayout linearLayout = ((FeedbackActivityBinding) feedbackActivity.getBinding()).llPic;
            ImageView imageView = (ImageView) i_2.B(linearLayout, i);
            // The add button exists only while fewer than four pictures are attached.
            if (i < feedbackActivity.getPictures().size()) {
                h_2.Y(imageView);
                LocalMedia pictureItem = feedbackActivity.getPictures().get(i);
                // A null entry leaves the slot visible but does not load anything into it.
                if (pictureItem != null) {
                    String path = pictureItem.b();
                    Context context = imageView.getContext();
                    h_2.e(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    RequestManagerRetriever retriever = Glide.get(context).requestManagerRetriever;
                    // Pick the request manager of the fragment or activity that hosts the view
                    RequestManager requestManager;
                    // Off the main thread, the load is tied to the application lifecycle instead
                    // of a screen's.
                    if (Util.isOnBackgroundThread()) {
                        requestManager = retriever.get(imageView.getContext().getApplicationContext());
                    } else {
                        h_2.e(imageView, "Argument must not be null");
                        h_2.e(imageView.getContext(), "Unable to obtain a request manager for a view without a Context");
                        Activity hostActivity = RequestManagerRetriever.findActivity(imageView.getContext());
                        if (hostActivity != null) {
                            if (hostActivity instanceof FragmentActivity) {
                                FragmentActivity fragmentActivity = (FragmentActivity) hostActivity;
                                // The shared map is cleared before and after use so that views
                                // from an earlier lookup cannot match.
                                retriever.tempViewToSupportFragment.clear();
                                RequestManagerRetriever.findAllSupportFragmentsWithViews(
                                        fragmentActivity.getSupportFragmentManager().getFragments(),
                                        retriever.tempViewToSupportFragment);
                                View content = fragmentActivity.findViewById(android.R.id.content);
                                Fragment fragment = null;
                                // Walks up from the image view toward the content root, stopping
                                // at the first view owned by a fragment or when the parent is no
                                // longer a View.
                                for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
                                    fragment = retriever.tempViewToSupportFragment.getOrDefault(current, null);
                                    if (fragment != null || !(current.getParent() instanceof View)) {
                                        break;
                                    }
                                }
                                retriever.tempViewToSupportFragment.clear();
                                // If no fragment owns the view, the load follows the activity's
                                // lifecycle.
                                if (fragment != null) {
                                    h_2.e(fragment.getContext(),
                                            "You cannot start a load on a fragment before it is attached or after it is destroyed");
                                    if (Util.isOnBackgroundThread()) {
                                        requestManager = retriever.get(fragment.getContext().getApplicationContext());
                                    } else {
                                        c.m.d.FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                        requestManager = retriever.supportFragmentGet(fragment.getContext(),
                                                childFragmentManager, fragment, fragment.isVisible());
                                    }
                                } else {
                                    requestManager = retriever.get(fragmentActivity);
                                }
                            } else {
                                // The same search, for platform fragments on an activity that is
                                // not a FragmentActivity.
                                retriever.tempViewToFragment.clear();
                                retriever.findAllFragmentsWithViews(hostActivity.getFragmentManager(),
                                        retriever.tempViewToFragment);
                                View content = hostActivity.findViewById(android.R.id.content);
                                android.app.Fragment fragment = null;
                                for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
                                    fragment = retriever.tempViewToFragment.getOrDefault(current, null);
                                    if (fragment != null || !(current.getParent() instanceof View)) {
                                        break;
                                    }
                                }
                                retriever.tempViewToFragment.clear();
                                if (fragment == null) {
                                    requestManager = retriever.get(hostActivity);
                                } else {
                                    // An owning fragment that is not attached is an error here,
                                    // not a fallback.
                                    if (fragment.getActivity() == null) {
                                        throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                                    }
                                    if (!Util.isOnBackgroundThread()) {
                                        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                        requestManager = retriever.fragmentGet(fragment.getActivity(),
                                                childFragmentManager, fragment, fragment.isVisible());
                                    } else {
                                        requestManager = retriever.get(fragment.getActivity().getApplicationContext());
                                    }
                                }
                            }
                        } else {
                            // A context with no activity behind it falls back to the
                            // application-wide manager.
                            requestManager = retriever.get(imageView.getContext().getApplicationContext());
                        }
                    }
                    RequestBuilder requestBuilder = new RequestBuilder(requestManager.glide, requestManager,
                            Drawable.class, requestManager.context);
                    requestBuilder.model = path;
                    requestBuilder.isModelSet = true;
                    // Applies the j(0) option before the shared options. It passes the value 0.
                    RequestBuilder sizedBuilder = requestBuilder.apply((RequestOptions) new RequestOptions().j(0));
                    // The shared options are built lazily once, on first use, and then reused for
                    // every later load.
                    if (RequestOptions.A == null) {
                        RequestOptions options = new RequestOptions().r(DownsampleStrategy.c, new f.d.a.n.x.c.i_2());
                        options.c();
                        RequestOptions.A = options;
                    }
                    sizedBuilder.apply(RequestOptions.A).into(imageView);
                }
            } else if (i == feedbackActivity.getPictures().size()) {
                h_2.Y(imageView);
                imageView.setImageResource(DrawableRes.add_picture);
            } else {
                h_2.t(imageView);
            }
            i = i2;
        }
        ((FeedbackActivityBinding) feedbackActivity.getBinding()).tvPicCount
                .setText(GeneratedOutlineSupport.o("图片 (").append(feedbackActivity.getPictures().size()).append("/4)").toString());
    }

    /**
     * Tapping an existing picture opens a preview at that position. Tapping the first empty slot
     * opens the picker. Any other slot does nothing.
     */
    public static final void onPictureClick(FeedbackActivity feedbackActivity, int i, View view) {
        if (i < feedbackActivity.getPictures().size()) {
            SoftReference softReference = new SoftReference(feedbackActivity);
            SoftReference softReference2 = new SoftReference(null);
            PictureSelectionConfig instance = PictureSelectionConfig.getInstance();
            // The shared config is reset before this screen's settings are applied, so no settings
            // leak in from an earlier use.
            instance.b();
            instance.P = false;
            PictureSelectionConfig.imageEngine = ImageLoaders.Holder.INSTANCE;
            PictureSelectionConfig.a1 = new PreviewCallback(feedbackActivity);
            ArrayList<LocalMedia> pictures = feedbackActivity.getPictures();
            // Nothing opens when d_2.q0() returns true.
            if (!d_2.q0()) {
                Activity activity = (Activity) softReference.get();
                if (activity == null) {
                    throw new NullPointerException("Activity cannot be null");
                } else if (PictureSelectionConfig.imageEngine != null || instance.a == 3) {
                    // The list cannot be empty here, because the index was already checked to be
                    // below its size.
                    if (!(pictures == null || pictures.size() == 0)) {
                        Intent intent = new Intent(activity, PictureSelectorTransparentActivity.class);
                        // The library's shared list is refilled with the current pictures so the
                        // preview reflects what is attached now.
                        if (f.i.a.a.n1.a.b.size() > 0) {
                            f.i.a.a.n1.a.b.clear();
                        }
                        f.i.a.a.n1.a.b.addAll(pictures);
                        intent.putExtra("com.luck.picture.lib.external_preview", true);
                        intent.putExtra("com.luck.picture.lib.mode_type_source", 2);
                        intent.putExtra("com.luck.picture.lib.current_preview_position", i);
                        // Shows a delete button in the preview. PreviewCallback receives the
                        // result.
                        intent.putExtra("com.luck.picture.lib.external_preview_display_delete", true);
                        Fragment fragment = (Fragment) softReference2.get();
                        if (fragment != null) {
                            fragment.startActivity(intent);
                        } else {
                            activity.startActivity(intent);
                        }
                        if (instance.P) {
                            int i2 = q0.ps_anim_fade_in;
                            activity.overridePendingTransition(i2, i2);
                            return;
                        }
                        activity.overridePendingTransition(PictureSelectionConfig.W0.a().a, q0.ps_anim_fade_in);
                        return;
                    }
                    throw new NullPointerException("preview data is null");
                } else {
                    throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
                }
            }
        } else if (i == feedbackActivity.getPictures().size()) {
            SoftReference softReference3 = new SoftReference(feedbackActivity);
            new SoftReference(null);
            PictureSelectionConfig instance2 = PictureSelectionConfig.getInstance();
            instance2.b();
            instance2.a = 1;
            instance2.m = instance2.m;
            // Limits selection to the free slots, for example 1 attached picture means 3 more can
            // be chosen. When j is 1 the limit is forced to 1.
            int size = 4 - feedbackActivity.getPictures().size();
            if (instance2.j == 1) {
                size = 1;
            }
            instance2.k = size;
            PictureSelectionConfig.imageEngine = ImageLoaders.Holder.INSTANCE;
            // ResultCallback receives the chosen media.
            ResultCallback resultCallback = new ResultCallback(feedbackActivity);
            if (!d_2.q0()) {
                Activity activity2 = (Activity) softReference3.get();
                if (activity2 == null) {
                    throw new NullPointerException("Activity cannot be null");
                }
                instance2.u0 = true;
                instance2.w0 = false;
                PictureSelectionConfig.Z0 = resultCallback;
                if (PictureSelectionConfig.imageEngine == null && instance2.a != 3) {
                    throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
                }
                activity2.startActivity(new Intent(activity2, PictureSelectorSupporterActivity.class));
                activity2.overridePendingTransition(PictureSelectionConfig.W0.a().a, q0.ps_anim_fade_in);
            }
        }
    }

    public static final void updateWordCount(FeedbackActivity feedbackActivity, int i) {
        ((FeedbackActivityBinding) feedbackActivity.getBinding()).tvCount.setText(i + "/500");
    }

    /**
     * Opens a list dialog of the type options. Picking one updates the type and closes the dialog.
     */
    public static final void showTypeDialog(FeedbackActivity feedbackActivity, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(feedbackActivity);
        builder.P.mTitle = "选择问题类型";
        String[] typeOptions = feedbackActivity.getTypeOptions();
        DialogInterface.OnClickListener listener =
                (dialogInterface, which) -> onTypeSelected(feedbackActivity, dialogInterface, which);
        AlertController.AlertParams params = builder.P;
        params.mItems = typeOptions;
        params.mOnClickListener = listener;
        Dialog create = builder.create();
        create.show();
    }

    public static final void onTypeSelected(FeedbackActivity feedbackActivity, DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // The which value comes from the dialog's own item list, so it always indexes
        // getTypeOptions().
        feedbackActivity.selectedType = i;
        ((FeedbackActivityBinding) feedbackActivity.getBinding()).tvType.setText(feedbackActivity.getTypeOptions()[i]);
    }

    @Override
    public void onSubmitSuccess() {
        // Finishes the activity before showing the toast. The toast appears after the screen
        // closes.
        finish();
        ToastUtils.INSTANCE.show("提交成功");
    }
}
