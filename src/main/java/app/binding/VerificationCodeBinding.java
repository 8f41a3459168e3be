/*
 * Wraps the verification-code screen: a done button, an inner container layout, six EditText
 * fields numbered 1 to 6, a message text and the root layout. inflate builds the tree unattached,
 * optionally adds it to the parent and calls bind. bind looks up nine required views in a fixed
 * order and stops at the first missing one, raising an exception with that view's resource name.
 * The six inputs are separate fields, so code that reads them all must visit each one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mellalor.wekey.R;

public final class VerificationCodeBinding {
    public final Button btnDone;
    public final ConstraintLayout codeContainer;
    public final EditText etVfcodeDigit1;
    public final EditText etVfcodeDigit2;
    public final EditText etVfcodeDigit3;
    public final EditText etVfcodeDigit4;
    public final EditText etVfcodeDigit5;
    public final EditText etVfcodeDigit6;
    public final TextView messageTextView;
    /**
     * The view getRoot returns; codeContainer is a separate inner layout found by id.
     */
    private final ConstraintLayout rootView;

    /**
     * Each parameter codeDigitN fills the field etVfcodeDigitN with the same number, so the
     * argument order decides which field gets which input.
     */
    private VerificationCodeBinding(ConstraintLayout rootView, Button btnDone,
            ConstraintLayout codeContainer, EditText codeDigit1, EditText codeDigit2,
            EditText codeDigit3, EditText codeDigit4, EditText codeDigit5, EditText codeDigit6,
            TextView messageTextView) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.codeContainer = codeContainer;
        this.etVfcodeDigit1 = codeDigit1;
        this.etVfcodeDigit2 = codeDigit2;
        this.etVfcodeDigit3 = codeDigit3;
        this.etVfcodeDigit4 = codeDigit4;
        this.etVfcodeDigit5 = codeDigit5;
        this.etVfcodeDigit6 = codeDigit6;
        this.messageTextView = messageTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VerificationCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // bind expects the layout root, so inflation never attaches here; addView does that
        // afterwards when asked.
        View root = inflater.inflate(R.layout.fragment_verification_with_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return VerificationCodeBinding.bind(root);
    }

    public static VerificationCodeBinding bind(View rootView) {
        int id;
        // id is set before each of the nine lookups. Example: if the fourth input is absent, the
        // block breaks there with id holding R.id.et_vfcode_digit4. Inputs five onward are never
        // searched, and the message names that resource.
        missingId: {
            id = R.id.btnDone;
            Button btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.constraintLayout7;
            ConstraintLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
            if (codeContainer == null) {
                break missingId;
            }

            id = R.id.et_vfcode_digit1;
            EditText codeDigit1 = ViewBindings.findChildViewById(rootView, id);
            if (codeDigit1 == null) {
                break missingId;
            }

            id = R.id.et_vfcode_digit2;
            EditText codeDigit2 = ViewBindings.findChildViewById(rootView, id);
            if (codeDigit2 == null) {
                break missingId;
            }

            id = R.id.et_vfcode_digit3;
            EditText codeDigit3 = ViewBindings.findChildViewById(rootView, id);
            if (codeDigit3 == null) {
                break missingId;
            }

            id = R.id.et_vfcode_digit4;
            EditText codeDigit4 = ViewBindings.findChildViewById(rootView, id);
            if (codeDigit4 == null) {
                break missingId;
            }

            id = R.id.et_vfcode_digit5;
            EditText codeDigit5 = ViewBindings.findChildViewById(rootView, id);
            if (codeDigit5 == null) {
                break missingId;
            }

            id = R.id.et_vfcode_digit6;
            EditText codeDigit6 = ViewBindings.findChildViewById(rootView, id);
            if (codeDigit6 == null) {
                break missingId;
            }

            // The message view is found by R.id.textView, so layout changes must keep that id on
            // it.
            id = R.id.textView;
            TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a different root type throws ClassCastException,
            // but only after all nine lookups have succeeded.
            return new VerificationCodeBinding((ConstraintLayout) rootView, btnDone, codeContainer,
                    codeDigit1, codeDigit2, codeDigit3, codeDigit4, codeDigit5, codeDigit6,
                    messageTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
