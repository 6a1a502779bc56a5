/*
 * Binds an inflated card whose ConstraintLayout root holds images, three row layouts, a
 * PulsatorLayout, three text views and two dividers, giving each a typed field. Only bind is
 * offered, so the caller inflates the tree. bind casts the root first, then resolves thirteen ids
 * in a fixed order; it returns a binding only when every one is found, and otherwise throws with
 * the name of the first missing id. Fields are final, so a binding never changes after bind
 * returns.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;
import com.obvivio.basic.R;

public final class PulsatorCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not to a child, because bind fills it from the cast rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final PulsatorLayout pulsator;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * Filled from R.id.divider, the same id name ImageTextItemBinding looks up for its divider.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * Private, so instances come only from bind after all thirteen lookups have produced non-null
   * views.
   */
  private PulsatorCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView badgeImage,
      @NonNull ImageView imageOne, @NonNull RoundedImageView roundedImage,
      @NonNull ImageView imageTwo, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree, @NonNull PulsatorLayout pulsator,
      @NonNull AppCompatTextView titleText, @NonNull TextView bodyText,
      @NonNull AppCompatTextView actionText, @NonNull View dividerTop, @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.container = container;
    this.badgeImage = badgeImage;
    this.imageOne = imageOne;
    this.roundedImage = roundedImage;
    this.imageTwo = imageTwo;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.pulsator = pulsator;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.actionText = actionText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PulsatorCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child id is present.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // From here each lookup assigns id first, so a break leaves id naming the lookup that
      // returned null.
      id = R.id.pulsatorBadgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.pulsatorImageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.pulsatorRoundedImage;
      // RoundedImageView is a class from a separate library; a view with this id of any other
      // class fails here with ClassCastException, not with the missing-id exception.
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.pulsatorImageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.pulsatorRowOne;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.pulsatorRowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.pulsatorRowThree;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.pulsator;
      // The lookup's return type is inferred as PulsatorLayout, so the view with this id must be
      // that class or a subclass.
      PulsatorLayout pulsator = ViewBindings.findChildViewById(rootView, id);
      if (pulsator == null) {
        break missingId;
      }

      id = R.id.pulsatorTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pulsatorBody;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.pulsatorAction;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Both dividers are kept as plain View, so any view class with these ids passes.
      id = R.id.divider;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // The root is cast a second time here, giving rootView and container the same object.
      return new PulsatorCardBinding((ConstraintLayout) rootView, container, badgeImage, imageOne,
          roundedImage, imageTwo, rowOne, rowTwo, rowThree, pulsator, titleText, bodyText,
          actionText, dividerTop, dividerBottom);
    }
    // Only reached through a break; getResourceName turns the stored id into the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
