/*
 * Data binding for the workspace-detail screen, switching rows and dividers between two
 * arrangements depending on whether the bound WorkspaceType is INDIVIDUAL. The public constructor
 * maps the view tree into a 41-slot array, with viewIds placing slots 15 to 40 by view id. The
 * private constructor hands most slots to SecurityKeySettingsBindingBase in its parameter order
 * and keeps three dividers and two delete text views for itself. setWorkspaceType and markAllDirty
 * set bits in dirtyFlags and request a rebind. executeBindings snapshots and clears those bits
 * and, when either is set, applies visibility and enabled state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mellalor.wekey.R;
import com.melrario.authenticator.domain.WorkspaceType;

public class WorkspaceDetailBinding extends SecurityKeySettingsBindingBase {

    /**
     * View id to slot index: 26 entries covering slots 15 to 40, while slots 0 to 14 are not in
     * this map.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.llRoot, 15);
        viewIds.put(R.id.textViewWorkspaceNameLabel, 16);
        viewIds.put(R.id.textViewWorkspaceName, 17);
        viewIds.put(R.id.constraintLayoutEmail, 18);
        viewIds.put(R.id.textViewEmailAddressLabel, 19);
        viewIds.put(R.id.textViewEmailAddress, 20);
        viewIds.put(R.id.textViewLicenseTypeLabel, 21);
        viewIds.put(R.id.textViewLicenseType, 22);
        viewIds.put(R.id.constraintLayoutRegistrationDate, 23);
        viewIds.put(R.id.textViewRegistrationDateLabel, 24);
        viewIds.put(R.id.textViewRegistrationDate, 25);
        viewIds.put(R.id.textViewExpiryDateLabel, 26);
        viewIds.put(R.id.textViewExpiryDate, 27);
        viewIds.put(R.id.constraintLayoutStorageLocation, 28);
        viewIds.put(R.id.textView19, 29);
        viewIds.put(R.id.txt_storage_location, 30);
        viewIds.put(R.id.txtStorageLocationHint, 31);
        viewIds.put(R.id.constraintLayoutProximity, 32);
        viewIds.put(R.id.textView29, 33);
        viewIds.put(R.id.swtProximity, 34);
        viewIds.put(R.id.txtProximityHint, 35);
        viewIds.put(R.id.constraintLayoutRecentActivities, 36);
        viewIds.put(R.id.textViewRecentActivities, 37);
        viewIds.put(R.id.constraintLayoutDeleteSecurityKey, 38);
        viewIds.put(R.id.textViewDeleteSecurityKeyLabel, 39);
        viewIds.put(R.id.txtDeleteHint, 40);
    }

    /**
     * These three dividers and the two delete views are held here rather than in the base class;
     * executeBindings shows or hides them together with the rows.
     */
    private final View viewDividerTop;

    private final View viewDividerMiddle;

    private final View viewDividerBottom;

    private final TextView textViewDeleteLabel;

    private final TextView textViewDeleteHint;

    /**
     * Bit 0x1 marks a changed workspace type and bit 0x2 a full rebind request. The initial -1
     * sets every bit, so pending bindings are reported even before markAllDirty runs in the
     * constructor.
     */
    private long dirtyFlags = -1;

    public WorkspaceDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 41, null, viewIds)
        );
    }

    /**
     * Stores the type in the base class's mWorkspaceType and flags it even when the value is
     * unchanged, so every call schedules a rebind. notifyPropertyChanged informs listeners
     * registered for that property id.
     */
    @Override
    public void setWorkspaceType(WorkspaceType workspaceType) {
        this.mWorkspaceType = workspaceType;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Assigns 0x2 rather than OR-ing it, dropping any pending 0x1. Nothing is lost, because
     * executeBindings treats both bits through the same 0x3 mask and reads the current
     * mWorkspaceType.
     */
    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setWorkspaceType call arriving while
        // the views are being updated therefore sets a fresh bit and causes another pass, instead
        // of being wiped.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        WorkspaceType workspaceType = this.mWorkspaceType;
        int individualVisibility = 0;
        int businessVisibility = 0;

        boolean isIndividual = workspaceType == WorkspaceType.INDIVIDUAL;

        if ((dirtyFlags & 0x3L) != 0) {
            dirtyFlags |= isIndividual ? 0x8L | 0x20L : 0x4L | 0x10L;
            // 0 and 8 are View.VISIBLE and View.GONE. For INDIVIDUAL, individualVisibility is 0
            // and businessVisibility is 8; for any other type, including null, the two swap.
            individualVisibility = isIndividual ? 0 : 8;
            businessVisibility = isIndividual ? 8 : 0;
        }

        // Example with INDIVIDUAL: the status and IP rows and the top and middle dividers become
        // visible. The logout row, bottom divider and delete label and hint become gone. The
        // version and last-activity rows and the type and version views are enabled. Any other
        // type reverses each of these.
        if ((dirtyFlags & 0x3L) != 0) {
            statusRow.setVisibility(individualVisibility);
            ipRow.setVisibility(individualVisibility);
            versionRow.setEnabled(isIndividual);
            lastActivityRow.setEnabled(isIndividual);
            logoutRow.setVisibility(businessVisibility);
            viewDividerTop.setVisibility(individualVisibility);
            viewDividerMiddle.setVisibility(individualVisibility);
            viewDividerBottom.setVisibility(businessVisibility);
            textViewDeleteLabel.setVisibility(businessVisibility);
            textViewDeleteHint.setVisibility(businessVisibility);
            typeText.setEnabled(isIndividual);
            typeLabel.setEnabled(isIndividual);
            versionText.setEnabled(isIndividual);
            versionLabel.setEnabled(isIndividual);
        }
    }

    /**
     * True from construction until executeBindings clears the flags, and again after each
     * setWorkspaceType or markAllDirty call.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Slot indexes are passed in the base constructor's parameter order, so they are not
     * sequential. Reordering any of them would put a view into the wrong base field or fail a
     * cast.
     */
    private WorkspaceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                bindings[38] == null ? null : (ConstraintLayout) bindings[38],
                bindings[18] == null ? null : (ConstraintLayout) bindings[18],
                bindings[13] == null ? null : (ConstraintLayout) bindings[13],
                bindings[11] == null ? null : (ConstraintLayout) bindings[11],
                bindings[32] == null ? null : (ConstraintLayout) bindings[32],
                bindings[36] == null ? null : (ConstraintLayout) bindings[36],
                bindings[23] == null ? null : (ConstraintLayout) bindings[23],
                bindings[3] == null ? null : (ConstraintLayout) bindings[3],
                bindings[7] == null ? null : (ConstraintLayout) bindings[7],
                bindings[28] == null ? null : (ConstraintLayout) bindings[28],
                bindings[1] == null ? null : (ConstraintLayout) bindings[1],
                bindings[15] == null ? null : (LinearLayout) bindings[15],
                bindings[0] == null ? null : (NestedScrollView) bindings[0],
                bindings[34] == null ? null : (SwitchMaterial) bindings[34],
                bindings[29] == null ? null : (TextView) bindings[29],
                bindings[33] == null ? null : (TextView) bindings[33],
                bindings[39] == null ? null : (TextView) bindings[39],
                bindings[20] == null ? null : (TextView) bindings[20],
                bindings[19] == null ? null : (TextView) bindings[19],
                bindings[27] == null ? null : (TextView) bindings[27],
                bindings[26] == null ? null : (TextView) bindings[26],
                bindings[22] == null ? null : (TextView) bindings[22],
                bindings[21] == null ? null : (TextView) bindings[21],
                bindings[37] == null ? null : (TextView) bindings[37],
                bindings[25] == null ? null : (TextView) bindings[25],
                bindings[24] == null ? null : (TextView) bindings[24],
                bindings[6] == null ? null : (TextView) bindings[6],
                bindings[4] == null ? null : (TextView) bindings[4],
                bindings[10] == null ? null : (TextView) bindings[10],
                bindings[8] == null ? null : (TextView) bindings[8],
                bindings[17] == null ? null : (TextView) bindings[17],
                bindings[16] == null ? null : (TextView) bindings[16],
                bindings[40] == null ? null : (TextView) bindings[40],
                bindings[35] == null ? null : (TextView) bindings[35],
                bindings[30] == null ? null : (TextView) bindings[30],
                bindings[31] == null ? null : (TextView) bindings[31]);

        statusRow.setTag(null);
        ipRow.setTag(null);
        versionRow.setTag(null);
        lastActivityRow.setTag(null);
        logoutRow.setTag(null);
        // The private views are read from slots 12, 14, 2, 5 and 9 after the super call, since
        // fields of this class cannot be assigned before it.
        viewDividerTop = bindings[12] == null ? null : (View) bindings[12];
        viewDividerTop.setTag(null);
        viewDividerMiddle = bindings[14] == null ? null : (View) bindings[14];
        viewDividerMiddle.setTag(null);
        viewDividerBottom = bindings[2] == null ? null : (View) bindings[2];
        viewDividerBottom.setTag(null);
        textViewDeleteLabel = bindings[5] == null ? null : (TextView) bindings[5];
        textViewDeleteLabel.setTag(null);
        textViewDeleteHint = bindings[9] == null ? null : (TextView) bindings[9];
        textViewDeleteHint.setTag(null);
        scrollView.setTag(null);
        typeText.setTag(null);
        typeLabel.setTag(null);
        versionText.setTag(null);
        versionLabel.setTag(null);
        // setRootTag registers this binding on the root, and markAllDirty schedules the first
        // executeBindings so the views match mWorkspaceType from the start.
        setRootTag(root);
        markAllDirty();
    }
}
