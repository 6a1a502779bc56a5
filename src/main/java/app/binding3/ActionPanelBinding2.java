/*
 * Holds typed references to the views of the action_panel2 layout, so callers look each view up
 * only once. inflate builds the view tree unattached, adds it to a parent if asked, and passes it
 * to bind. bind checks the required child IDs in a fixed order and either returns a fully filled
 * instance or throws, naming the first ID it could not find. The root ConstraintLayout can be
 * reached both through getRoot and through the public contentLayout field. The included sub-layout
 * is exposed as its own ImageTextBinding2.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.ResourceIds3;

public final class ActionPanelBinding2 implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final ImageButton closeButton;

    /**
     * Binding for the included sub-layout, built by ImageTextBinding2.bind from the view found
     * under ResourceIds3.panelIncludedView rather than under an R.id constant.
     */
    @NonNull
    public final ImageTextBinding2 includedPanel;

    @NonNull
    public final TextView titleText;

    private ActionPanelBinding2(@NonNull ConstraintLayout rootLayout, @NonNull Button actionButton,
            @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout leftFrame,
            @NonNull FrameLayout rightFrame, @NonNull ImageButton closeButton,
            @NonNull ImageTextBinding2 includedPanel, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.closeButton = closeButton;
        this.includedPanel = includedPanel;
        this.titleText = titleText;
    }

    @NonNull
    public static ActionPanelBinding2 bind(@NonNull View rootView) {
        View includedPanel;
        // i is reassigned before every lookup, so when a lookup returns null the throw at the end
        // reports that ID; for example, if panelRightFrame is absent, i holds R.id.panelRightFrame
        // and the message names it.
        int i = R.id.panelActionButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, i);
        if (actionButton != null) {
            // The root itself is cast and reused as contentLayout, so no lookup is made for it; a
            // root that is not a ConstraintLayout fails here with a ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            i = R.id.panelLeftFrame;
            FrameLayout leftFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
            if (leftFrame != null) {
                i = R.id.panelRightFrame;
                FrameLayout rightFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                if (rightFrame != null) {
                    i = R.id.panelCloseButton;
                    ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, i);
                    if (closeButton != null) {
                        i = ResourceIds3.panelIncludedView;
                        includedPanel = ViewBindings.findChildViewById(rootView, i);
                        if (includedPanel != null) {
                            // The nested bind runs before titleText is looked up, so whatever it
                            // throws for the included layout surfaces first, even if titleText is
                            // also missing.
                            ImageTextBinding2 includedPanelBinding = ImageTextBinding2.bind(includedPanel);
                            i = R.id.panelTitleText;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (titleText != null) {
                                // contentLayout is passed twice, once as the root and once as the
                                // public field, so both point at the same view.
                                return new ActionPanelBinding2(contentLayout, actionButton, contentLayout,
                                        leftFrame, rightFrame, closeButton, includedPanelBinding, titleText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActionPanelBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing attachToRoot as false lets the parent supply layout params without adding the
        // view; attaching is left to the explicit addView below.
        View viewInflate = layoutInflater.inflate(R.layout.action_panel2, viewGroup, false);
        // When z is true, viewGroup must be non-null, since addView is called on it directly.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
