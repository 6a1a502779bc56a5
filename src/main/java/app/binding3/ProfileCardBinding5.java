/*
 * Gives typed access to a profile card: its MaterialCardView root, an inner ConstraintLayout, the
 * crown, edit, settings and profile images, and the name and username texts. inflate builds the
 * tree from the profile_card layout, can add it to a parent, and passes the new root to bind. bind
 * looks up each child below the root and casts the root itself for the card field. It then either
 * returns the filled holder or throws, naming the first child that is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileCardBinding5 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final ImageView ivEditButton;

  /**
   * Typed as RoundedImageView, so the view with this id must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final RoundedImageView ivProfileImage;

  @NonNull
  public final ImageView ivSettingsButton;

  /**
   * Same object as the root; bind sets it by a cast.
   */
  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUsername;

  private ProfileCardBinding5(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivCrown,
      @NonNull ImageView ivEditButton, @NonNull RoundedImageView ivProfileImage,
      @NonNull ImageView ivSettingsButton, @NonNull MaterialCardView materialCardView,
      @NonNull TextView tvName, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.container = container;
    this.ivCrown = ivCrown;
    this.ivEditButton = ivEditButton;
    this.ivProfileImage = ivProfileImage;
    this.ivSettingsButton = ivSettingsButton;
    this.materialCardView = materialCardView;
    this.tvName = tvName;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order clContainer, ivCrown, ivEditButton, ivProfileImage, ivSettingsButton,
   * then tvName and tvUsername. So if both ivCrown and tvName are absent, the error names ivCrown.
   */
  @NonNull
  public static ProfileCardBinding5 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivCrown;
      ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.ivEditButton;
      ImageView ivEditButton = ViewBindings.findChildViewById(rootView, id);
      if (ivEditButton == null) {
        break missingId;
      }

      id = R.id.ivProfileImage;
      RoundedImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ivSettingsButton;
      ImageView ivSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsButton == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root that is not a MaterialCardView throws
      // ClassCastException only after the first five children were found.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new ProfileCardBinding5((MaterialCardView) rootView, container, ivCrown, ivEditButton,
          ivProfileImage, ivSettingsButton, materialCardView, tvName, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileCardBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated card and not the parent. addView attaches it
    // afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
