/*
 * Binds a rating layout whose root is a FrameLayout holding two thumbnails, a rating bar, a label,
 * a rating card, a title and a close button. bind first casts the root, then looks up each child
 * by id in order. At the first null it exits the labeled block and throws with that id's resource
 * name; otherwise it passes everything to the private constructor.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RatingItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Refers to the root itself, so container and getRoot return the same FrameLayout.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView thumbnailStart;

    @NonNull
    public final ImageView thumbnailEnd;

    @NonNull
    public final AppCompatRatingBar ratingBar;

    @NonNull
    public final TextView labelText;

  @NonNull
  public final FrameLayout ratingCard;

  @NonNull
  public final TextView ratingTitle;

  @NonNull
  public final ImageView closeButton;

    private RatingItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
            @NonNull ImageView thumbnailStart, @NonNull ImageView thumbnailEnd,
            @NonNull AppCompatRatingBar ratingBar, @NonNull TextView labelText, @NonNull FrameLayout ratingCard, @NonNull TextView ratingTitle, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.container = container;
        this.thumbnailStart = thumbnailStart;
        this.thumbnailEnd = thumbnailEnd;
        this.ratingBar = ratingBar;
        this.labelText = labelText;
        this.ratingCard = ratingCard;
        this.ratingTitle = ratingTitle;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingItemBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a FrameLayout throws
        // ClassCastException before a missing child could be reported.
        FrameLayout container = (FrameLayout) rootView;

        // Set before each lookup so a break leaves it naming the view that was missing.
        int id;
        missingId: {
            id = R.id.thumbnailStartId;
            ImageView thumbnailStart = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailStart == null) {
                break missingId;
            }

            id = R.id.thumbnailEndId;
            ImageView thumbnailEnd = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailEnd == null) {
                break missingId;
            }

            id = R.id.ratingBarId;
            AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.labelTextId;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The last three ids use layout-prefixed names but are required just like the earlier
            // ones. For instance, a layout without a close button reaches the break with id equal
            // to R.id.rating_item_close_button.
            id = R.id.rating_item_rating_card;
            FrameLayout ratingCard = ViewBindings.findChildViewById(rootView, id);
            if (ratingCard == null) {
              break missingId;
            }

            id = R.id.rating_item_rating_title;

            TextView ratingTitle = ViewBindings.findChildViewById(rootView, id);

            if (ratingTitle == null) {

              break missingId;

            }


            id = R.id.rating_item_close_button;


            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);


            if (closeButton == null) {


              break missingId;


            }



            return new RatingItemBinding((FrameLayout) rootView, container, thumbnailStart,
                    thumbnailEnd, ratingBar, labelText, ratingCard, ratingTitle, closeButton);
        }
        // Turns the numeric id into its resource name so the message identifies the missing view
        // by name.
        var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
