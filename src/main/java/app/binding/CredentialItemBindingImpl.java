/*
 * Concrete binding for a credential row that turns three variables into view state and click
 * handling. Each setter stores its value, sets one dirty bit and requests a rebind.
 * executeBindings takes the bits under the lock and updates only the views whose bits are set: the
 * background from selected, the preset icon and three texts from credential, and the card's click
 * listener on a full invalidation. Clicks come back through onClick, which reads the current
 * listener and credential at that moment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mellalor.wekey.R;
import com.melrario.authenticator.model.Credential;

import adapter.CredentialAdapter;
import bindingadapter.VisibilityAdapters;
import callback.ClickHandler;

public class CredentialItemBindingImpl extends CredentialItemBinding implements ClickHandler.ClickCallback {

    /**
     * Slots 6–9 hold views without expressions. Slots 0–5 are the card (the root), the inner
     * layout, the preset image and the three text views, whose tags are cleared below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.startGuideline, 8);
        sViewsWithIds.put(R.id.endGuideline, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Created once in the constructor and attached to the card on a full rebind, so the same
     * object serves every credential later bound to this row.
     */
    private final android.view.View.OnClickListener clickCallback;

    public CredentialItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10
                , null, sViewsWithIds));
    }
    private CredentialItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.presetImageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.txtDate.setTag(null);
        this.txtTitle.setTag(null);
        this.txtUsername.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only the full-invalidation bit is set; every mask in executeBindings includes 0x8,
            // so all views are refreshed on the first pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setClickListener(CredentialAdapter.CredentialClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // No branch in executeBindings tests 0x4. The listener is read when a click arrives,
            // so a new listener takes effect without any view being updated.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setCredential(Credential Credential) {
        this.credential = Credential;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = this.selected;
        boolean preset = false;
        com.melrario.authenticator.model.Credential credential = this.credential;
        java.lang.String credentialLastUsed = null;
        java.lang.String credentialRpDisplayName = null;
        int drawableRootLayoutCardBackgroundColor = 0;
        java.lang.String credentialUserName = null;

        // 0x9 is selected (0x1) plus full invalidation (0x8). Example: selected true picks
        // lightGrey and false picks white, converted to a drawable for the inner layout's
        // background.
        if ((dirtyFlags & 0x9L) != 0) {
                if((dirtyFlags & 0x9L) != 0) {
                    if(selected) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read selected ? @color/lightGrey : @color/white
                drawableRootLayoutCardBackgroundColor = ((selected) ? (ViewDataBinding.getColorFromResource(this.rootLayout, R.color.lightGrey)) : (ViewDataBinding.getColorFromResource(this.rootLayout, R.color.white)));
        }
        // 0xa is credential (0x2) plus full invalidation (0x8). With a null credential the locals
        // keep their defaults (preset false and null texts), and the last-used string is still
        // formatted from the resource with that null argument.
        if ((dirtyFlags & 0xaL) != 0) {



                if (credential != null) {
                    // read credential.userName
                    credentialUserName = credential.getUserName();
                    // read credential.preset
                    preset = credential.getPreset();
                    // read credential.updatedTime
                    credentialLastUsed = credential.getUpdatedTime();
                    // read credential.rpDisplayName
                    credentialRpDisplayName = credential.getRpDisplayName();
                }


                // read @string/last_used
                credentialLastUsed = this.txtDate.getResources().getString(R.string.last_used, credentialLastUsed);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(drawableRootLayoutCardBackgroundColor));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            VisibilityAdapters.setVisible(this.presetImageView, preset);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDate, credentialLastUsed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, credentialRpDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtUsername, credentialUserName);
        }
        // Runs only on a full invalidation, because the callback object never changes after
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.cardView.setOnClickListener(this.clickCallback);
        }
    }
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // credential
        com.melrario.authenticator.model.Credential credential = this.credential;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        CredentialAdapter.CredentialClickListener clickListener = this.clickListener;



        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onClick(credential);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): credential
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
        flag 4 (0x10L): selected ? @color/lightGrey : @color/white
        flag 5 (0x20L): selected ? @color/lightGrey : @color/white
    flag mapping end*/
}
