/*
 * Base data-binding class for an operating-system info card, holding final references to the card,
 * its logo, PC name, OS name, last-active text, divider and two guidelines. The constructor hands
 * the binding component, root and local field count to ViewDataBinding and stores each view.
 */
package app.binding;

import android.view.View;

public abstract class BaseOsInfoBinding extends androidx.databinding.ViewDataBinding {

    public final android.view.View divider;
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    public final android.widget.ImageView osLogo;
    public final android.widget.TextView textViewOsName;
    public final android.widget.TextView textViewPcName;
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    public final android.widget.TextView txtLastActiveTime;
    public final androidx.cardview.widget.CardView card;

    /**
     * Parameter order differs from field order (the card comes fourth), so subclasses must pass
     * views in this exact sequence.
     */
    protected BaseOsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , androidx.constraintlayout.widget.Guideline endGuideline
        , android.widget.ImageView osLogo
        , androidx.cardview.widget.CardView card
        , androidx.constraintlayout.widget.Guideline startGuideline
        , android.widget.TextView textViewOsName
        , android.widget.TextView textViewPcName
        , android.widget.TextView txtLastActiveTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.endGuideline = endGuideline;
        this.osLogo = osLogo;
        this.card = card;
        this.startGuideline = startGuideline;
        this.textViewOsName = textViewOsName;
        this.textViewPcName = textViewPcName;
        this.txtLastActiveTime = txtLastActiveTime;
    }

}
