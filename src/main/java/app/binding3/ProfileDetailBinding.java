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

/**
 * Binds the profile detail screen, whose root is a NestedScrollView. All twelve children are
 * required.
 */
public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView caption;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AvatarView coachImage;

  @NonNull
  public final TextView label;

  @NonNull
  public final View image;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView name;

  private ProfileDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull ImageView bg, @NonNull TextView caption, @NonNull RoundedImageView avatar,
      @NonNull ConstraintLayout header, @NonNull AvatarView coachImage,
      @NonNull TextView label, @NonNull View image, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull TextView name) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.bg = bg;
    this.caption = caption;
    this.avatar = avatar;
    this.header = header;
    this.coachImage = coachImage;
    this.label = label;
    this.image = image;
    this.icon = icon;
    this.subtitle = subtitle;
    this.name = name;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Each lookup overwrites id before the null check, so after a break, id always holds the id that
   * failed. It is then used for the error text.
   */
  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides which id the exception names when several views are missing. With both
    // buttons absent, for example, only primary_button is reported.
    missingId: {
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
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.profile_image;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView coachImage = ViewBindings.findChildViewById(rootView, id);
      if (coachImage == null) {
        break missingId;
      }

      id = R.id.subheading;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.progress;
      // image is typed as plain View, so the layout may use any image widget under this id.
      View image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The NestedScrollView cast comes after all lookups. A wrong root type is caught only once
      // every child has been found.
      return new ProfileDetailBinding((NestedScrollView) rootView, primaryButton,
          secondaryButton, bg, caption, avatar, header, coachImage, label,
          image, icon, subtitle, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
