/*
 * Binds the fragment_qr_scan layout, whose root must be a ConstraintLayout, to an object holding
 * the CodeScannerView found under R.id.scanner_view. inflate builds the view without attaching,
 * optionally adds it to parent, and then goes through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.mellalor.wekey.R;

@SuppressWarnings("unused")
public final class FragmentQrScanBinding {
    public final CodeScannerView scannerView;

    private final ConstraintLayout rootLayout;

    private FragmentQrScanBinding(ConstraintLayout rootLayout,
        CodeScannerView scannerView) {
        this.rootLayout = rootLayout;
        this.scannerView = scannerView;
    }

    @NonNull
    public static FragmentQrScanBinding bind(@NonNull View rootView) {
        int i = R.id.scanner_view;
        CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, i);
        // This is the only required view; if it is missing, the exception below names scanner_view
        // through i.
        if (scannerView != null) {
            return new FragmentQrScanBinding((ConstraintLayout) rootView, scannerView);
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_qr_scan, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }
}
