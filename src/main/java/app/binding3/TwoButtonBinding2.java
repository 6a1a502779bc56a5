/*
 * Binds a relative layout holding a positive and a negative button. Only bind exists, so it takes
 * a root inflated elsewhere, finds the positive button first and then the negative one, and throws
 * naming the first that is missing.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TwoButtonBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Button negativeButton;

    private TwoButtonBinding2(@NonNull RelativeLayout root, @NonNull Button positiveButton,
            @NonNull Button negativeButton) {
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static TwoButtonBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If the positive button is absent, the negative one is never searched and the message
            // names R.id.positiveButton.
            id = R.id.positiveButton;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton != null) {
                id = R.id.negativeButton;
                Button negativeButton = ViewBindings.findChildViewById(rootView, id);
                if (negativeButton != null) {
                    // The root is cast to RelativeLayout only after both buttons are found, so a
                    // missing button is reported before a wrong root type.
                    return new TwoButtonBinding2((RelativeLayout) rootView, positiveButton, negativeButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
