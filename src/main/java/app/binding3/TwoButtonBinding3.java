/*
 * Holds the two Button children of a LinearLayout root. Only bind is provided, so the caller
 * passes in an already inflated view. bind looks up the primary button and then the secondary, and
 * throws a NullPointerException naming the first id it could not find.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TwoButtonBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    private TwoButtonBinding3(@NonNull LinearLayout rootView,
                              @NonNull Button primaryButton,
                              @NonNull Button secondaryButton) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoButtonBinding3 bind(@NonNull View view) {
        // A missing primary button leaves id at this value and skips the secondary lookup.
        int id = R.id.twoButtonPrimary;
        Button primaryButton = (Button) ViewBindings.findChildViewById(view, id);
        if (primaryButton != null) {
            int secondaryButtonId = R.id.twoButtonSecondary;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(view, secondaryButtonId);
            if (secondaryButton != null) {
                // The root is cast to LinearLayout only after both buttons are found.
                return new TwoButtonBinding3((LinearLayout) view, primaryButton, secondaryButton);
            }
            id = secondaryButtonId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
