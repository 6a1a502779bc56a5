/*
 * Binds the toolbar_recycler2 layout: a ConstraintLayout root with a toolbar, a button, an icon, a
 * recycler list, four text views and an included header that has its own binding. inflate and
 * inflateWithParent inflate the layout unattached and end in bind. bind looks up nine ids in a
 * fixed order, binding the header when it is reached. It returns a complete binding or throws
 * NullPointerException naming the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ToolbarRecyclerBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button actionButton;
    @NonNull
    public final AppCompatImageView iconImage;
    /**
     * Holds the binding built by SingleTextBinding11.bind from the view under layout_header, not
     * the raw view.
     */
    @NonNull
    public final SingleTextBinding11 headerBinding;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Typed as AppCompatTextView, so the views under tv_title and tv_subtitle must be that class
     * or a subclass. A plain TextView there makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    /**
     * A plain TextView type, so tv_empty and tv_footer accept any TextView subclass.
     */
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView footerText;

    private ToolbarRecyclerBinding2(@NonNull ConstraintLayout rootLayout, @NonNull Button actionButton, @NonNull AppCompatImageView iconImage, @NonNull SingleTextBinding11 headerBinding, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull TextView emptyText, @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.headerBinding = headerBinding;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes no parent and no attach, so no parent-derived layout params are applied to the root.
     */
    @NonNull
    public static ToolbarRecyclerBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because it receives addView directly.
     */
    @NonNull
    public static ToolbarRecyclerBinding2 inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.toolbar_recycler2, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ToolbarRecyclerBinding2 bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        // The order is btn_action, iv_icon, layout_header, rv_items, toolbar, tv_title,
        // tv_subtitle, tv_empty, tv_footer, and the first failure ends the search. For example, a
        // missing rv_items leaves id at R.id.rv_items after the header has already been bound, and
        // the later five lookups never run.
        missingId: {
            id = R.id.btn_action;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.layout_header;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            // The header's own bind runs here, before the remaining lookups, even if a later view
            // then turns out to be missing.
            SingleTextBinding11 header = SingleTextBinding11.bind(headerBinding);

            id = R.id.rv_items;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.tv_footer;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ToolbarRecyclerBinding2((ConstraintLayout) rootView, actionButton, iconImage,
                    header, recyclerView, toolbar, titleText, subtitleText, emptyText,
                    footerText);
        }
        // Reached only through a break; getResourceName turns the recorded id into the name shown
        // in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
