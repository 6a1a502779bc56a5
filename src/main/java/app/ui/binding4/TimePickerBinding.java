/*
 * Binds the time picker layout: a ConstraintLayout root holding a Material button, a divider, a
 * TimePicker, three Material text views and a footer view. An instance comes from bind or from the
 * three-argument inflate, which inflates the layout and then calls bind. bind looks up the seven
 * children by id in a fixed order and throws a NullPointerException naming the first missing one.
 * It casts the root only after all are found. There is no one-argument inflate, so callers always
 * pass a parent, which may be null, and an attach flag.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class TimePickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final View divider;

    @NonNull
    public final View footerView;

    @NonNull
    public final TimePicker picker;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView valueText;

    /**
     * The constructor mirrors field order except that rootView comes first. The three
     * MaterialTextView parameters are adjacent, so swapping them in the call from bind compiles
     * silently.
     */
    private TimePickerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
            @NonNull View divider, @NonNull TimePicker picker, @NonNull MaterialTextView subtitleText,
            @NonNull MaterialTextView titleText, @NonNull MaterialTextView valueText,
            @NonNull View footerView) {
        this.rootView = rootView;
        this.button = button;
        this.divider = divider;
        this.picker = picker;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimePickerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The button is found under the primaryButton id; the first lookup that returns null
            // decides which id is reported.
            id = R.id.primaryButton;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.pickerDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.timePicker;
            // The generic lookup casts here, so a view with this id that is not a TimePicker
            // throws ClassCastException rather than the missing-view error.
            TimePicker picker = ViewBindings.findChildViewById(rootView, id);
            if (picker == null) {
                break missingId;
            }

            id = R.id.pickerSubtitle;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.pickerTitle;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.pickerValue;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The footer view comes from the pickerFooter id; it is the last check, so it is
            // reported only when every earlier child exists.
            id = R.id.pickerFooter;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The cast runs after all seven lookups, so a non-ConstraintLayout root fails here
            // with ClassCastException.
            return new TimePickerBinding((ConstraintLayout) rootView, button, divider, picker, subtitleText, titleText, valueText, footerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, while a non-null parent
        // still supplies its layout params. bind therefore always receives the inflated root
        // rather than the parent.
        View root = inflater.inflate(R.layout.time_picker, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }
}
