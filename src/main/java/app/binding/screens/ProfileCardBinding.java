/*
 * Binds the profile_card_screens layout, rooted at a MaterialCardView, to eleven typed child views
 * plus the card itself. Unlike most other bindings here it offers only the three-argument inflate,
 * so callers must pass a parent and an attach flag. bind performs all lookups in a fixed order and
 * either returns a complete instance or throws naming the first missing id.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout infoRow;

  /**
   * Always the same object as the root returned by getRoot, exposed under a public field.
   */
  @NonNull
  public final MaterialCardView cardView;

  /**
   * The three images use the RoundedImageView type from an imported library, so each id must hold
   * that exact view class or a subclass.
   */
  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final RoundedImageView bannerImage;

  /**
   * Bound to the ivImage id; RatingCardBinding binds the same id to its own cover image.
   */
  @NonNull
  public final RoundedImageView thumbImage;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Bound to the tvInfo id.
   */
  @NonNull
  public final MaterialTextView subtitleText;

  /**
   * Bound to the tvCount id, which must be a MaterialTextView here.
   */
  @NonNull
  public final MaterialTextView priceText;

  @NonNull
  public final MaterialTextView detailText;

  private ProfileCardBinding(@NonNull MaterialCardView root, @NonNull MaterialButton actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout infoRow,
      @NonNull MaterialCardView cardView, @NonNull RoundedImageView avatarImage,
      @NonNull RoundedImageView bannerImage, @NonNull RoundedImageView thumbImage,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView priceText, @NonNull MaterialTextView detailText) {
    this.root = root;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.infoRow = infoRow;
    this.cardView = cardView;
    this.avatarImage = avatarImage;
    this.bannerImage = bannerImage;
    this.thumbImage = thumbImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the card root; a null parent with attachToParent
    // false is accepted.
    View root = inflater.inflate(R.layout.profile_card_screens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first three lookups run before the root is cast. The order decides which id the
    // exception names when several views are missing.
    missingId: {
      id = R.id.btnAction;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.profileContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.profileInfoRow;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      // The card is the root itself, not a lookup, so it can never be reported missing. A root of
      // any other type throws ClassCastException here, after btnAction, profileContent and
      // profileInfoRow were found.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.ivAvatar;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      RoundedImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      RoundedImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      // The title uses its own tvProfileTitle id, unlike the plain tvTitle used by other layouts.
      id = R.id.tvProfileTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvCount;
      MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The root is cast again and is passed both as root and as cardView, so both fields hold one
      // object.
      return new ProfileCardBinding((MaterialCardView) rootView, actionButton, contentLayout,
          infoRow, cardView, avatarImage, bannerImage, thumbImage, titleText, subtitleText,
          priceText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
