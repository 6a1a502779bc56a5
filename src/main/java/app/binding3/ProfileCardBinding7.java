/*
 * Binds an already-inflated ConstraintLayout card holding two buttons, a nested details layout, an
 * avatar image, an icon, three text views and two dividers. bind is the only way in, because there
 * is no inflate and the constructor is private. It looks up each child in a fixed order and either
 * returns a binding with every field set or throws on the first missing id. The container field is
 * rootView itself rather than a looked-up child, so container and getRoot return the same object.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class ProfileCardBinding7 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final ConstraintLayout detailsLayout;

  /**
   * The same object as root. bind assigns it from rootView rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as a RoundedImageView from an external image library. A plain ImageView carrying this id
   * would throw ClassCastException on assignment in bind.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView captionView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private ProfileCardBinding7(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton,
      @NonNull ConstraintLayout detailsLayout, @NonNull ConstraintLayout container,
      @NonNull RoundedImageView avatar, @NonNull ImageView icon,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView captionView, @NonNull View topDivider,
      @NonNull View bottomDivider) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.detailsLayout = detailsLayout;
    this.container = container;
    this.avatar = avatar;
    this.icon = icon;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.captionView = captionView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileCardBinding7 bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookup order decides which missing view is reported: the buttons, then the details layout,
    // avatar, icon, texts and dividers. For example, with both dividers absent, only
    // profile_top_divider appears in the message.
    missingId: {
      id = R.id.profile_primary_button;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.profile_secondary_button;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.profile_details_layout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // This cast runs before the avatar lookup. A root that is not a ConstraintLayout therefore
      // throws ClassCastException here, even when later children are missing. No id is checked for
      // container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.profile_avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.profile_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.profile_title;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.profile_subtitle;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.profile_caption;
      AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.profile_top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.profile_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // rootView fills two parameters: once cast here as root, and once as container from the
      // earlier cast.
      return new ProfileCardBinding7((ConstraintLayout) rootView, primaryButton, secondaryButton,
          detailsLayout, container, avatar, icon, titleView, subtitleView, captionView, topDivider,
          bottomDivider);
    }
    // id still holds the failed lookup's id, because each assignment comes before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
