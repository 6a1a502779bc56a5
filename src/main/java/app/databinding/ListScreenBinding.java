/*
 * Binds an already inflated view tree, rooted at a NestedScrollView, to typed references for its
 * button, check box, progress bar, list and text views. It offers only bind and no inflate, so the
 * caller must create the views first and then pass the root in. bind resolves each child by id in
 * order and either returns the complete binding or throws, naming the first id not found.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ListScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot as a NestedScrollView; the cast in bind is what requires the passed root
     * to have this class.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ListScreenBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton button,
            @NonNull CheckBox checkBox, @NonNull LinearLayout contentLayout,
            @NonNull ProgressBar loader, @NonNull RecyclerView recyclerView,
            @NonNull TextView textView, @NonNull AppCompatTextView tvDesc,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.button = button;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.loader = loader;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Eight lookups run in field order, and any one returning null skips the rest. The constructor
     * is reached only when all eight succeed, which is what makes every public field non-null.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.button;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            // The RecyclerView is found like any other child; the binding only holds the reference
            // and sets no adapter or layout manager.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast only here, after all lookups, so a wrong root class surfaces as
            // ClassCastException even when every child exists.
            return new ListScreenBinding((NestedScrollView) rootView, button, checkBox, contentLayout,
                    loader, recyclerView, textView, tvDesc, tvTitle);
        }
        // Runs only after a break, with id naming the failed lookup.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
