/*
 * Binds the time_picker layout, a ConstraintLayout root with one TimePicker and one text view.
 * inflate builds it, and bind returns the binding or throws naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class TimePickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the id autoNightMode; the binding only exposes the picker and neither reads nor
     * sets a time.
     */
    @NonNull
    public final TimePicker autoNightMode;

    @NonNull
    public final TextView textView1;

    private TimePickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TimePicker autoNightMode,
            @NonNull TextView textView1) {
        this.rootView = rootView;
        this.autoNightMode = autoNightMode;
        this.textView1 = textView1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // bind must search the inflated view, not parent, hence attachToRoot false and the
        // separate addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimePickerBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // Two lookups, picker first: if both views are missing, the message names autoNightMode.
        missingId: {
            id = R.id.autoNightMode;
            TimePicker autoNightMode = ViewBindings.findChildViewById(rootView, id);
            if (autoNightMode == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after both children have been found.
            return new TimePickerBinding((ConstraintLayout) rootView, autoNightMode, textView1);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
