/*
 * A bottom dialog that lets a caller thread wait for the user to pick a credential from a list.
 * selectCredential stores the list, makes a new Exchanger, shows the dialog on the activity set
 * earlier through setActivity, fills the lazily built adapter and then waits in exchange. The
 * cancel button and onCancel each release that wait by exchanging null. When the view is created,
 * it also rebuilds idColors from a JSON list of authenticators, mapping each id to a colour
 * resource chosen by its style.
 */
package com.mellalor.fido.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.common.ResourceIds;
import app.auth.common.Styles;
import app.auth.common.entity.AuthenticatorEntity;
import app.auth.fido.data.model.CredentialEntity;
import app.auth.fido.ui.CredentialAdapter;
import app.auth.fido.ui.CredentialSelector;

import c.y.h_2;

import com.mellalor.common.databinding.CredSelectDialogBinding;

import f.i.a.a.d1.d_2;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Exchanger;

public final class CredSelectDialog extends DialogFragment implements CredentialSelector {

    /**
     * Weak, so the dialog does not keep the activity alive; setActivity must run before
     * selectCredential, or the null check there throws.
     */
    public WeakReference<FragmentActivity> activityRef;
    public List<? extends CredentialEntity> credentials;
    public CredSelectDialogBinding binding;
    /**
     * The adapter is built on the first getValue and gets this dialog as its CredentialSelector;
     * both selectCredential and onViewCreated read this same instance.
     */
    public final Lazy adapter$delegate = d_2.B0(new Function0<CredentialAdapter>() {

        @Override
        public CredentialAdapter invoke() {
            return new CredentialAdapter(CredSelectDialog.this);
        }
    });
    /**
     * Authenticator id to colour resource id; cleared and refilled in onViewCreated.
     */
    public HashMap<String, Integer> idColors = new HashMap<>();
    /**
     * Null until selectCredential runs, so a cancel before that exchanges nothing; each call to
     * selectCredential replaces it.
     */
    public Exchanger<CredentialEntity> exchanger;

    public static final void onCancelClick(CredSelectDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The exchange below waits until the thread blocked in selectCredential takes the null;
        // any InterruptedException leaves through rethrow unchecked.
        this$0.dismiss();
        try {
            Exchanger<CredentialEntity> exchanger2 = this$0.exchanger;
            if (exchanger2 != null) {
                exchanger2.exchange(null);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void setActivity(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        this.activityRef = new WeakReference<>(fragmentActivity);
    }

    // Shows the dialog and blocks until the user picks a credential or cancels (null).
    public CredentialEntity selectCredential(List<CredentialEntity> list) {
        this.credentials = list;
        this.exchanger = new Exchanger<>();
        WeakReference<FragmentActivity> weakReference = this.activityRef;
        FragmentActivity fragmentActivity = weakReference == null ? null : weakReference.get();
        Intrinsics.checkNotNull(fragmentActivity);
        show(fragmentActivity.getSupportFragmentManager(), "credential");
        // The adapter's data is replaced right after show, so it does not depend on when the view
        // is created; a null list becomes an empty one.
        CredentialAdapter adapter = (CredentialAdapter) this.adapter$delegate.getValue();
        List<? extends CredentialEntity> list2 = this.credentials;
        if (list2 == null) {
            list2 = new ArrayList<>();
        }
        adapter.dataList.clear();
        adapter.dataList.addAll(list2);
        adapter.notifyDataSetChanged();
        try {
            Exchanger<CredentialEntity> exchanger2 = this.exchanger;
            Intrinsics.checkNotNull(exchanger2);
            // Blocks until another thread calls exchange on this same Exchanger; the value it
            // passes in, null on cancel, becomes the result.
            Object exchange = exchanger2.exchange(null);
            return (CredentialEntity) exchange;
        } catch (InterruptedException e) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, Styles.BottomDialog);
    }

    // Back button or outside tap releases the waiting caller with null, like the cancel button.
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        try {
            Exchanger<CredentialEntity> exchanger2 = this.exchanger;
            if (exchanger2 != null) {
                exchanger2.exchange(null);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = CredSelectDialogBinding.inflate(getLayoutInflater(), viewGroup, false);
        CredSelectDialogBinding credSelectDialogBinding = this.binding;
        if (credSelectDialogBinding == null) {
            return null;
        }
        return credSelectDialogBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            if ((dialog == null ? null : dialog.getWindow()) != null) {
                Dialog dialog2 = getDialog();
                Window window1;
                WindowManager.LayoutParams attributes = (dialog2 == null || (window1 = dialog2.getWindow()) == null) ? null : window1.getAttributes();
                if (attributes != null) {
                    // 80 is Gravity.BOTTOM, which pins the window to the bottom edge.
                    attributes.gravity = 80;
                }
                if (attributes != null) {
                    attributes.width = h_2.p();
                }
                if (attributes != null) {
                    Context requireContext2 = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                    float f2 = requireContext2.getResources().getDisplayMetrics().density;
                    // 640dp is converted to pixels and rounded; for example, at density 2.0 this
                    // gives 1280 + 0.5 = 1280.5, truncated to 1280 px.
                    attributes.height = (int) ((640.0f * f2) + 0.5f);
                }
                Dialog dialog3 = getDialog();
                Window window = dialog3 == null ? null : dialog3.getWindow();
                if (window != null) {
                    // Changes to the attributes object only take effect once they are written back
                    // to the window.
                    window.setAttributes(attributes);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        CredSelectDialogBinding credSelectDialogBinding = this.binding;
        RecyclerView recyclerView = credSelectDialogBinding == null ? null : credSelectDialogBinding.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter((CredentialAdapter) this.adapter$delegate.getValue());
        }
        CredSelectDialogBinding credSelectDialogBinding2 = this.binding;
        TextView textView = credSelectDialogBinding2 == null ? null : credSelectDialogBinding2.btnCancel;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    CredSelectDialog.onCancelClick(CredSelectDialog.this, view);
                }
            });
        }
        // The string that j_2.a gives for "AUTH_ID_LIST", with "[]" as its fallback, is parsed by
        // Gson into a list of AuthenticatorEntity through CredentialListToken.
        Object parsed = f.e.a.k.h_2.a.fromJson(f.e.a.k.j_2.a("AUTH_ID_LIST", "[]"), new CredentialListToken().getType());
        Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(json, obje\u2026atorEntity?>?>() {}.type)");
        List<AuthenticatorEntity> list = (List) parsed;
        Lazy styleColors = d_2.B0(StyleColorsProvider.INSTANCE);
        this.idColors.clear();
        for (AuthenticatorEntity entity : list) {
            HashMap<String, Integer> hashMap = this.idColors;
            String str = entity.id;
            // A style missing from the map falls back to key_blue; an id that appears twice keeps
            // the colour of its last entry.
            Integer num = (Integer) ((HashMap) styleColors.getValue()).get(entity.style);
            if (num == null) {
                num = ResourceIds.key_blue;
            }
            hashMap.put(str, num);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable leaves unchanged; the RuntimeException
        // return type lets callers write throw rethrow(th) so the compiler sees the path end.
        throw (T) thrown;
    }
}
