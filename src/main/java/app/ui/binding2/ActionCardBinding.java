/*
 * Holds direct references to the views of an action card whose root is a MaterialCardView, so
 * callers reach the button, badge image and two texts without repeated lookups. The static bind
 * method is the only way to build an instance. It resolves each child id under the given root in a
 * fixed order. It then either passes every view to the private constructor or throws an exception
 * naming the first id it could not find.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids2.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ActionCardBinding implements ViewBinding {
  /**
   * The card passed to bind; cardView below holds the same object, so either field reaches the
   * root.
   */
  @NonNull
  private final MaterialCardView rootCard;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  private ActionCardBinding(@NonNull MaterialCardView rootCard,
      @NonNull MaterialButton actionButton, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView badgeImage, @NonNull MaterialCardView cardView,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText) {
    this.rootCard = rootCard;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.badgeImage = badgeImage;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  /**
   * rootView must be a MaterialCardView, or the cast throws ClassCastException, but only after the
   * button, content and badge lookups succeed.
   */
  @NonNull
  public static ActionCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was not found.
      id = ViewIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.actionContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ViewIds.actionTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.bottomText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ActionCardBinding((MaterialCardView) rootView, actionButton, contentLayout,
          badgeImage, cardView, titleText, subtitleText);
    }
    // For example, if the button and content layout are found but the badge image is not, id still
    // equals ViewIds.badgeImage here, and the message ends with that id's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
