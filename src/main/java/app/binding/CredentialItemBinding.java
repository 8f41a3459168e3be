/*
 * Data-binding holder for one credential row. It holds nine view references and three variables: a
 * click listener, the Credential shown and a selected flag. Their setters are abstract, so the
 * concrete binding can mark what changed. No layout is inflated here; the row is built from an
 * existing view tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.melrario.authenticator.model.Credential;

import adapter.CredentialAdapter;

public abstract class CredentialItemBinding extends ViewDataBinding {
    public final ImageView avatarImageView;
    public final CardView cardView;
    public final View divider;
    public final Guideline endGuideline;
    public final ImageView presetImageView;
    public final Guideline startGuideline;
    public final TextView txtDate;
    public final TextView txtTitle;
    public final TextView txtUsername;
    /**
     * May be null; the concrete binding checks it before forwarding a click.
     */
    protected CredentialAdapter.CredentialClickListener clickListener;
    protected Credential credential;
    /**
     * Primitive, so it starts as false and can never hold null, unlike the credential and the
     * listener.
     */
    protected boolean selected;

    protected CredentialItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView avatarImageView, View divider, Guideline endGuideline, ImageView presetImageView,
            CardView cardView, Guideline startGuideline, TextView txtDate, TextView txtTitle,
            TextView txtUsername) {
        // The argument order differs from the field order, with the card view after the preset
        // image, so subclasses must follow this parameter list.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImageView = avatarImageView;
        this.divider = divider;
        this.endGuideline = endGuideline;
        this.presetImageView = presetImageView;
        this.cardView = cardView;
        this.startGuideline = startGuideline;
        this.txtDate = txtDate;
        this.txtTitle = txtTitle;
        this.txtUsername = txtUsername;
    }

    public abstract void setClickListener(
            CredentialAdapter.CredentialClickListener clickListener);

    public abstract void setCredential(Credential credential);

    public abstract void setSelected(boolean selected);
}
