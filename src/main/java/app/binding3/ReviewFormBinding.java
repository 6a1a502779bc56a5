/*
 * Binds the review_form layout, whose root is a ScrollView holding a submit button, a comment
 * input, a close button, an icon, a rating bar and four text views. Two inflate overloads exist:
 * the one-argument form delegates with no parent and no attachment. The three-argument form
 * inflates, optionally attaches the root to the parent, then calls bind. bind resolves the nine
 * children in a fixed order and throws a NullPointerException naming the first missing one. The
 * binding exists only when all nine are found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ReviewFormBinding implements ViewBinding {
    /**
     * Root exposed by getRoot; it is the view handed to bind, cast to ScrollView.
     */
    @NonNull 
    private final ScrollView rootScroll;
    @NonNull 
    public final Button submitButton;
    @NonNull 
    public final EditText commentInput;
    @NonNull 
    public final ImageButton closeButton;
    @NonNull 
    public final ImageView iconImage;
    @NonNull 
    public final RatingBar ratingBar;
    @NonNull public final TextView textOne;
    @NonNull public final TextView textTwo;
    @NonNull public final TextView textThree;
    @NonNull public final TextView textFour;

    /**
     * Called only from bind, after all nine lookups have succeeded.
     */
    private ReviewFormBinding(@NonNull ScrollView rootScroll, @NonNull 
    Button submitButton, @NonNull 
    EditText commentInput, @NonNull 
    ImageButton closeButton, @NonNull 
    ImageView iconImage, @NonNull 
    RatingBar ratingBar, @NonNull 
    TextView textOne, @NonNull 
    TextView textTwo, @NonNull 
    TextView textThree, @NonNull 
    TextView textFour) {
        this.rootScroll = rootScroll;
        this.submitButton = submitButton;
        this.commentInput = commentInput;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.ratingBar = ratingBar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    @NonNull
    public static ReviewFormBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the view being looked up, and each failure breaks out with it unchanged. For
        // example, if the rating bar is missing, later text views are never searched and the
        // message names reviewFormRatingBar.
        missingId: {
            id = R.id.reviewFormSubmitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The comment input is bound as a plain EditText; no listeners or input rules are set
            // here.
            id = R.id.reviewFormCommentInput;
            EditText commentInput = ViewBindings.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }

            id = R.id.reviewFormCloseButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.reviewFormIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.reviewFormRatingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.reviewFormTextOne;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.reviewFormTextTwo;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.reviewFormTextThree;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.reviewFormTextFour;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            // The ScrollView cast runs last, after every child is found; a root of another type
            // throws ClassCastException.
            return new ReviewFormBinding((ScrollView) rootView, submitButton, commentInput, closeButton,
                    iconImage, ratingBar, textOne, textTwo, textThree, textFour);
        }
        // Reached only through a break; it converts the failing id to its resource name for the
        // exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Gives a detached root, for example one a caller sets as a whole screen's content; parent is
     * null and attachToParent is false, so addView is never reached.
     */
    @NonNull
    public static ReviewFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable 
    ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the ScrollView root, not the
        // parent. A non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.review_form, parent, false);
        // With true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attachment, so a missing child throws with the root possibly already in
        // parent.
        return bind(root);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootScroll;
    }
}
