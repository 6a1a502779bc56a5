/*
 * Wraps the checkbox_item layout, a LinearLayout root holding one checkbox and one text view, in a
 * typed holder. inflate creates the layout and always finishes through bind. bind finds both
 * children by id and fails on the first one it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CheckboxItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final TextView textView;

    @NonNull
    private final LinearLayout rootLayout;

    private CheckboxItemBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatCheckBox checkBox, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull

    public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching
        // happens afterwards through addView, which requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.checkbox_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static CheckboxItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run in order, checkbox first. If both children are absent, only
        // checkbox_item_checkbox is reported, because the block exits at the first null.
        missingId:  {
            id = R.id.checkbox_item_checkbox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.checkbox_item_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new CheckboxItemBinding((LinearLayout) rootView, checkBox, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
