/*
 * Binds the scroll_buttons layout: two buttons and a message text view inside a ScrollView root.
 * Two inflate overloads exist. The one-argument form delegates to the three-argument form with no
 * parent, and that form builds the tree and calls bind. bind finds the positive button, the
 * negative button and the message in that order, and throws with the resource name of the first
 * one that is missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollButtonsBinding implements ViewBinding {
    /**
     * Typed as ScrollView so getRoot returns it without a cast.
     */
    @NonNull
    private final ScrollView root;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final TextView messageText;

    private ScrollButtonsBinding(@NonNull ScrollView root, @NonNull Button positiveButton,
            @NonNull Button negativeButton, @NonNull TextView messageText) {
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ScrollButtonsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the inflater has no parent layout parameters to apply, and nothing is
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ScrollButtonsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. It receives the view in the next step when
        // attachToParent is true, and must then not be null.
        View root = layoutInflater.inflate(R.layout.scroll_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollButtonsBinding bind(@NonNull View rootView) {
        int id;
        // id names the view currently being looked up, so a break leaves the first missing child's
        // id for the message after this block.
        missingId: {
            id = R.id.positive_button;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.negative_button;
            Button negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.scroll_message;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root must be a ScrollView for this cast.
            return new ScrollButtonsBinding((ScrollView) rootView, positiveButton, negativeButton,
                    messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
