/*
 * Binds a view tree whose root is a ConstraintLayout to typed references for an avatar header.
 * bind looks up twelve views under the root by id in a fixed order and passes them, with the root,
 * to the private constructor. The first id that cannot be found ends the lookup, and its resource
 * name goes into a NullPointerException, so a returned binding always holds every view. The root
 * is stored twice: as the private field returned by getRoot and as the public container field.
 * Only bind is offered here, so callers inflate the layout themselves and pass its root in.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.avatarview.AvatarView;

public final class AvatarHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it to the very view it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final AppCompatTextView subLabel;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView statusText;

  private AvatarHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull LinearLayout infoRow, @NonNull ImageView badgeIcon,
      @NonNull AppCompatTextView label, @NonNull ConstraintLayout footerContainer,
      @NonNull AppCompatTextView subLabel, @NonNull View footerDivider,
      @NonNull TextView valueText, @NonNull TextView unitText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.icon = icon;
    this.titleText = titleText;
    this.infoRow = infoRow;
    this.badgeIcon = badgeIcon;
    this.label = label;
    this.footerContainer = footerContainer;
    this.subLabel = subLabel;
    this.footerDivider = footerDivider;
    this.valueText = valueText;
    this.unitText = unitText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarHeaderBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it still names the view that was not found.
    int id;
    // Labeled block: every failed lookup breaks out to the error path below, and the return inside
    // the block is reached only when all twelve lookups succeed.
    missingId: {
      id = R.id.avatarHeaderAvatar;
      // findChildViewById is generic, so a view that exists under this id but is not an AvatarView
      // fails here with ClassCastException rather than with the missing-view error.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root doubles as container. This cast runs after the avatar lookup, so a root that is
      // not a ConstraintLayout but does contain the avatar throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.avatarHeaderIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.avatarHeaderTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.avatarHeaderInfoRow;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.avatarHeaderBadgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.avatarHeaderLabel;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.avatarHeaderFooter;
      // The footer is a nested ConstraintLayout found by id; the subLabel and divider lookups that
      // follow still search from the root, not from this container.
      ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.avatarHeaderSubLabel;
      AppCompatTextView subLabel = ViewBindings.findChildViewById(rootView, id);
      if (subLabel == null) {
        break missingId;
      }

      id = R.id.avatarHeaderFooterDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.avatarHeaderValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.avatarHeaderUnit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.avatarHeaderStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast again for the first argument; it is the same object as container, so
      // getRoot() and container refer to one view.
      return new AvatarHeaderBinding((ConstraintLayout) rootView, avatar, container, icon, titleText,
          infoRow, badgeIcon, label, footerContainer, subLabel, footerDivider, valueText, unitText,
          statusText);
    }
    // Reached only through a break, with id holding the last id tried. For example, if the avatar
    // through the label are found but the footer is not, id is R.id.avatarHeaderFooter and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
