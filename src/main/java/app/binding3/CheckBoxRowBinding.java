/*
 * Wraps an inflated checkbox row whose root is a ConstraintLayout and keeps typed references to
 * its checkbox and two text views. inflate creates the tree and passes its root to bind. bind
 * looks up each child in a fixed order and throws on the first one it cannot find. The root is
 * exposed twice, through getRoot and through contentLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * ViewBinding for the checkbox_row layout resource.
 */
public final class CheckBoxRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkBox;

    /**
     * Same object as rootView: bind passes the cast root view for both constructor arguments.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    private CheckBoxRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox checkBox, @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckBoxRowBinding bind(@NonNull View view) {
        // The checkbox is looked up before the root is cast, so a missing checkbox is reported as
        // a missing ID even if the root has the wrong type.
        int id = R.id.checkbox_row_check_box;
        AppCompatCheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            // A root that is not a ConstraintLayout throws ClassCastException here instead of the
            // missing-view exception.
            ConstraintLayout contentLayout = (ConstraintLayout) view;
            id = R.id.checkbox_row_title_text;
            // A found view of the wrong type fails on this assignment with ClassCastException,
            // because the generic return value is cast to the declared type.
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.checkbox_row_subtitle_text;
                AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    // The root appears as both the first and the third argument, which fills
                    // rootView and contentLayout.
                    return new CheckBoxRowBinding(contentLayout, checkBox, contentLayout, titleText, subtitleText);
                }
            }
        }
        // id still holds the ID of the lookup that returned null, so the message names that view,
        // for example checkbox_row_subtitle_text when only the subtitle is missing.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CheckBoxRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the call return the row itself, which bind needs as
        // its root; when attachToParent is true, parent must be non-null for addView.
        View view = inflater.inflate(R.layout.check_box_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
