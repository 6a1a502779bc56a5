/*
 * Binds the toolbar dialog layout: a ConstraintLayout root with a toolbar, a label, two Material
 * buttons, two divider-style views and a nested controls section. The controls section is exposed
 * as its own RecyclerCardBinding rather than a plain view. bind finds each child by id in a fixed
 * order; for the controls, it first finds the view and then binds the nested binding over that
 * subtree. The first missing id ends the process with a NullPointerException that names it.
 * inflate creates the layout, optionally attaches it to a parent, and then delegates to bind.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ToolbarDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding built over the view with the controls id, giving typed access to that
     * subtree's children.
     */
    @NonNull
    public final RecyclerCardBinding controls;

    @NonNull
    public final View divider;

    @NonNull
    public final View footerView;

    @NonNull
    public final MaterialTextView label;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Two MaterialButton parameters and two View parameters sit side by side, so swapping either
     * pair in the call from bind compiles and binds the wrong view.
     */
    private ToolbarDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
            @NonNull RecyclerCardBinding controls, @NonNull MaterialTextView label,
            @NonNull Toolbar toolbar, @NonNull View divider, @NonNull View footerView) {
        this.rootView = rootView;
        this.controls = controls;
        this.divider = divider;
        this.footerView = footerView;
        this.label = label;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.primaryButton;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.controls;
            // The controls are fetched as a plain View so that a missing controls view is reported
            // through this method's message before the nested binding runs.
            View controlsView = ViewBindings.findChildViewById(rootView, id);
            if (controlsView == null) {
                break missingId;
            }
            // Any exception RecyclerCardBinding.bind throws propagates from here, bypassing this
            // method's message, and the lookups below it do not run.
            RecyclerCardBinding controls = RecyclerCardBinding.bind(controlsView);

            id = R.id.dialogLabel;
            MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The view with the toolbarDivider id becomes the divider field.
            id = R.id.toolbarDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The view with the bottomDivider id is stored as footerView, not as divider.
            id = R.id.bottomDivider;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a non-ConstraintLayout root
            // throws ClassCastException here.
            return new ToolbarDialogBinding((ConstraintLayout) rootView, primaryButton, secondaryButton, controls, label, toolbar, divider, footerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToolbarDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the inflated root itself, while a
        // non-null parent still supplies its layout params.
        View root = inflater.inflate(R.layout.toolbar_dialog, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }
}
