/*
 * Binds a list screen whose root is a ConstraintLayout. bind looks up an action button, a
 * RecyclerView, two text views and a divider by id, in that order, and hands them to the private
 * constructor. The first lookup that returns null ends the chain and is reported by a
 * NullPointerException naming that id.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ListScreenBinding2 implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull
    public final Button actionButton;

    /**
     * Not found by id; bind passes the root layout, so this is the same object that getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final View divider;

    private ListScreenBinding2(@NonNull ConstraintLayout root, @NonNull Button actionButton,
            @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
            @NonNull View divider) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Does not inflate anything; rootView must already be the list screen's root, and it is cast
     * to ConstraintLayout only once the action button has been found.
     */
    @NonNull
    public static ListScreenBinding2 bind(@NonNull View rootView) {
        // Reassigned before every lookup so that, on failure, it names the view that was not
        // found.
        int id = R.id.actionButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.listRecycler;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.listTitle;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.listSubtitle;
                    AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = R.id.listDivider;
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            return new ListScreenBinding2(rootLayout, actionButton, rootLayout, recyclerView,
                                    titleText, subtitleText, divider);
                        }
                    }
                }
            }
        }
        // For example, when the button, list and title are present but R.id.listSubtitle is not,
        // id equals R.id.listSubtitle here and the message names that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
