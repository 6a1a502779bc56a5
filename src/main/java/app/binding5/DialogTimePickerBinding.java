/*
 * Binds a time picker dialog layout: a ConstraintLayout root holding an action button, a
 * TimePicker and a label. The inflate overloads create the view and hand it to bind. bind resolves
 * the three children and throws a NullPointerException naming the first missing id.
 */
package app.binding5;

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

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

/**
 * View binding for {@link LayoutIds#dialogTimePicker}.
 */
public final class DialogTimePickerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull public final MaterialButton actionButton;
    @NonNull public final TimePicker timePicker;
    @NonNull public final TextView timeLabel;

    private DialogTimePickerBinding(@NonNull ConstraintLayout rootLayout,
                                    @NonNull MaterialButton actionButton,
                                    @NonNull TimePicker timePicker,
                                    @NonNull TextView timeLabel) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.timePicker = timePicker;
        this.timeLabel = timeLabel;
    }

    @NonNull
    public static DialogTimePickerBinding bind(@NonNull View root) {
        // Each lookup returns null when the id is absent from the root's descendants.
        MaterialButton actionButton = ViewBindings.findChildViewById(root, R.id.actionButton);
        TimePicker timePicker = ViewBindings.findChildViewById(root, R.id.timePicker);
        TextView timeLabel = ViewBindings.findChildViewById(root, R.id.timeLabel);

        if (actionButton == null || timePicker == null || timeLabel == null) {
            // Reports the first missing id in the order action button, time picker, label; for
            // example, with only the label present it names actionButton.
            String missingId = root.getResources().getResourceName(
                    actionButton == null ? R.id.actionButton
                            : timePicker == null ? R.id.timePicker : R.id.timeLabel);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Casting fails with ClassCastException if the root is not a ConstraintLayout.
        return new DialogTimePickerBinding((ConstraintLayout) root, actionButton, timePicker, timeLabel);
    }

    @NonNull
    public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflated unattached; the manual addView below requires parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
