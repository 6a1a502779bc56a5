/*
 * Binds the rating_card layout, rooted at a MaterialCardView, to its rating bar, image and text
 * views. The constructor is private and both paths in, inflate and bind, end in bind. bind either
 * fills every field or throws, naming the first id not found. Some fields differ in name from the
 * ids that fill them, so the lookups decide what each field holds.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class RatingCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout infoRow;

  /**
   * Same object as the root; it is set by casting rootView, not by an id lookup.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  /**
   * Bound to the ivImage id, shared in name with ProfileCardBinding's thumbnail image.
   */
  @NonNull
  public final RoundedImageView coverImage;

  /**
   * Bound to the tvName id.
   */
  @NonNull
  public final MaterialTextView tvUserName;

  @NonNull
  public final MaterialTextView tvReviewTitle;

  /**
   * Bound to the tvCount id and typed as a plain TextView, so any TextView subclass there is
   * accepted.
   */
  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final MaterialTextView tvTag;

  private RatingCardBinding(@NonNull MaterialCardView root,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout infoRow,
      @NonNull MaterialCardView cardView, @NonNull AppCompatRatingBar ratingBar,
      @NonNull RoundedImageView coverImage, @NonNull MaterialTextView tvUserName,
      @NonNull MaterialTextView tvReviewTitle, @NonNull TextView tvFeedback, @NonNull MaterialTextView tvTag) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.infoRow = infoRow;
    this.cardView = cardView;
    this.ratingBar = ratingBar;
    this.coverImage = coverImage;
    this.tvUserName = tvUserName;
    this.tvReviewTitle = tvReviewTitle;
    this.tvFeedback = tvFeedback;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static RatingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The three-argument form is the only inflate here; attaching is done by addView so the
    // inflated root is what bind gets.
    View root = inflater.inflate(R.layout.rating_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is ratingContent, ratingInfoRow, then the root cast, then ratingBar, ivImage,
    // tvName, tvInfo, tvCount, tvTag.
    missingId: {
      id = R.id.ratingContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ratingInfoRow;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here instead of the
      // missing-view exception.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // The rating bar must be an AppCompatRatingBar, or the typed assignment throws
      // ClassCastException.
      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ivImage;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      // tvReviewTitle is bound to the tvInfo id.
      MaterialTextView tvReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTitle == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvTag;
      MaterialTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // root and cardView receive the same view.
      return new RatingCardBinding((MaterialCardView) rootView, contentLayout, infoRow, cardView,
          ratingBar, coverImage, tvUserName, tvReviewTitle, tvFeedback, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
