/*
 * Wraps a scrolling card layout whose root is a NestedScrollView and exposes its child views as
 * final fields: texts, images, an avatar, a button, a check box and two nested layouts. Only bind
 * is offered, so the view tree must already exist. bind resolves seventeen children by id in the
 * order the fields are declared. It returns a binding with every field set or throws a
 * NullPointerException naming the first id not found. scrollView is the root itself rather than a
 * child.
 */
package app.binding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.getstream.avatarview.AvatarView;
import com.obvivio.basic.R;

public final class ProfileCardBinding8 implements ViewBinding {
  /**
   * This is the same object as scrollView, and getRoot returns it.
   */
  @NonNull
  private final NestedScrollView rootLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final AvatarView avatarView;

  /**
   * Set from the root in bind rather than from a lookup, so it always equals getRoot().
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView footerText;

  /**
   * The constructor is private so that instances come only from bind, which checks every argument
   * for null before construction.
   */
  private ProfileCardBinding8(@NonNull NestedScrollView rootLayout, @NonNull TextView headerText,
      @NonNull AvatarView avatarView, @NonNull NestedScrollView scrollView,
      @NonNull MaterialButton actionButton, @NonNull ImageView imageView,
      @NonNull TextView subtitleText, @NonNull AppCompatImageView iconImage,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView valueText, @NonNull TextView captionText, @NonNull TextView detailText,
      @NonNull View separatorView, @NonNull ImageView badgeImage, @NonNull LinearLayout infoLayout,
      @NonNull ImageView arrowImage, @NonNull TextView summaryText, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.headerText = headerText;
    this.avatarView = avatarView;
    this.scrollView = scrollView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.checkBox = checkBox;
    this.contentLayout = contentLayout;
    this.valueText = valueText;
    this.captionText = captionText;
    this.detailText = detailText;
    this.separatorView = separatorView;
    this.badgeImage = badgeImage;
    this.infoLayout = infoLayout;
    this.arrowImage = arrowImage;
    this.summaryText = summaryText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootLayout;
  }

  /**
   * No inflate exists here. The caller supplies a view tree that already contains all seventeen
   * child ids under a NestedScrollView root.
   */
  @NonNull
  public static ProfileCardBinding8 bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so when a check fails, id names that view. For a root
    // missing only profileCardCheckBox, the six lookups before it succeed and the exception names
    // profileCardCheckBox.
    missingId: {
      id = R.id.profileCardHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.profileCardAvatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which searches only beneath it, so it is
      // cast directly. A different root type throws ClassCastException here, after the first two
      // lookups have passed.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.profileCardActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.profileCardImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.profileCardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.profileCardIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.profileCardCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.profileCardContentLayout;
      // This is a ConstraintLayout nested below the root. The generic lookup returns it already
      // typed, so a view of another class under this id would fail at this assignment with
      // ClassCastException.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.profileCardValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.profileCardCaptionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.profileCardDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.profileCardSeparatorView;
      // Typed as plain View, so any view class under this id passes the check.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.profileCardBadgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.profileCardInfoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.profileCardArrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.profileCardSummaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.profileCardFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast again here for the private root field; it is the same object already held
      // in scrollView.
      return new ProfileCardBinding8((NestedScrollView) rootView, headerText, avatarView,
          scrollView, actionButton, imageView, subtitleText, iconImage, checkBox, contentLayout,
          valueText, captionText, detailText, separatorView, badgeImage, infoLayout, arrowImage,
          summaryText, footerText);
    }
    // Reached only through a break from one of the seventeen checks above, with id holding the
    // view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
