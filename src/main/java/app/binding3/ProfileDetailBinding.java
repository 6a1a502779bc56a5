/*
 * Binds an already inflated view tree whose root is a NestedScrollView to twelve of its
 * descendants: two buttons, four texts, three images, an avatar, a container and a progress view.
 * Only bind is offered, so the caller inflates the layout elsewhere and passes the root in. bind
 * looks up each id in a fixed order, stops at the first absent one and throws a
 * NullPointerException naming it. Once every view is found, the root is cast and each reference is
 * stored in a final public field.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

import io.getstream.avatarview.AvatarView;

public final class ProfileDetailBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView heading;

  @NonNull
  public final RoundedImageView profileImage;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final View progress;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * Parameter order matches the lookup order in bind, so the constructor call there lists the
   * views in the same order they are found.
   */
  private ProfileDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull ImageView bg, @NonNull TextView heading, @NonNull RoundedImageView profileImage,
      @NonNull ConstraintLayout buttonsContainer, @NonNull AvatarView avatar,
      @NonNull TextView subheading, @NonNull View progress, @NonNull ImageView endIcon,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.bg = bg;
    this.heading = heading;
    this.profileImage = profileImage;
    this.buttonsContainer = buttonsContainer;
    this.avatar = avatar;
    this.subheading = subheading;
    this.progress = progress;
    this.endIcon = endIcon;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * rootView must be the root of the inflated layout: findChildViewById searches the views below
   * it, not the root itself, and the final cast requires a NestedScrollView.
   */
  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // primary_button is checked first, so its absence is reported even if other views are
      // missing too.
      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.profile_image;
      RoundedImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      // The avatar is an AvatarView from the io.getstream avatarview library, resolved by the same
      // id lookup as the platform widgets.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.subheading;
      TextView subheading = ViewBindings.findChildViewById(rootView, id);
      if (subheading == null) {
        break missingId;
      }

      id = R.id.progress;
      // progress is typed as plain View, so the layout may use any widget under this id.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only after all twelve lookups succeed, so a wrong
      // root type shows up as ClassCastException rather than as a missing-id error.
      return new ProfileDetailBinding((NestedScrollView) rootView, primaryButton,
          secondaryButton, bg, heading, profileImage, buttonsContainer, avatar, subheading,
          progress, endIcon, firstLabel, secondLabel);
    }
    // For example, with primary_button and secondary_button found but bg missing, id holds R.id.bg
    // and the message ends in the bg entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
