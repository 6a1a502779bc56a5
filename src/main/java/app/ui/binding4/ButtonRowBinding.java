package app.ui.binding4;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

/**
 * Binding for the ButtonRow layout.
 *
 * This class is responsible for binding the views in the ButtonRow layout.
 */
public final class ButtonRowBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout root;
    /**
     * The content view of the layout.
     */
    @NonNull
    public final ConstraintLayout content;
    /**
     * The button view of the layout.
     */
    @NonNull
    public final ImageButton button;
    /**
     * The icon view of the layout.
     */
    @NonNull
    public final ImageView icon;
    /**
     * The first text view of the layout.
     */
    @NonNull
    public final MaterialTextView first;
    /**
     * The second text view of the layout.
     */
    @NonNull
    public final MaterialTextView second;
    /**
     * The third text view of the layout.
     */
    @NonNull
    public final MaterialTextView third;

    /**
     * Constructs a new instance of the ButtonRowBinding class with the specified view.
     *
     * @param rootView The root view.
     * @param content The content view.
     * @param button The button view.
     * @param icon The icon view.
     * @param first The first text view.
     * @param second The second text view.
     * @param third The third text view.
     */
    private ButtonRowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
            @NonNull ImageButton button, @NonNull ImageView icon, @NonNull MaterialTextView first,
            @NonNull MaterialTextView second, @NonNull MaterialTextView third) {
        this.root = rootView;
        this.content = content;
        this.button = button;
        this.icon = icon;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds views from the root of the layout.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ButtonRowBinding.
     * @throws NullPointerException if any of the views are missing.
     */
    @NonNull
    public static ButtonRowBinding bind(@NonNull View rootView) {
        // Hold the id of the missing view
        int missingId;
        // Check if any of the views are missing
        missing_view: {
            // The root view also serves as the content view
            ConstraintLayout content = (ConstraintLayout) rootView;
            // Find the button view
            missingId = R.id.rowButton;
            // The button is checked first, then the icon, then the three texts in order, and the
            // first view missing is the one reported.
            ImageButton button = ViewBindings.findChildViewById(rootView, missingId);
            if (button == null) {
                break missing_view;
            }
            // Find the icon view
            missingId = R.id.buttonRowIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, missingId);
            if (icon == null) {
                break missing_view;
            }
            // Find the first text view
            missingId = R.id.firstText;
            // All three texts use the same MaterialTextView type, so only the reported ID tells
            // which one was missing.
            MaterialTextView first = ViewBindings.findChildViewById(rootView, missingId);
            if (first == null) {
                break missing_view;
            }
            // Find the second text view
            missingId = R.id.secondText;
            // secondText is the same ID MultiCardBinding uses for its subtitle.
            MaterialTextView second = ViewBindings.findChildViewById(rootView, missingId);
            if (second == null) {
                break missing_view;
            }
            // Find the third text view
            missingId = R.id.thirdText;
            MaterialTextView third = ViewBindings.findChildViewById(rootView, missingId);
            if (third == null) {
                break missing_view;
            }
            // Return the new instance of ButtonRowBinding
            return new ButtonRowBinding((ConstraintLayout) rootView, content, button, icon, first,
                    second, third);
        }
        // Throw an exception if any of the views are missing
        String missingView = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingView));
    }
}
