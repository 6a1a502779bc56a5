/*
 * Binds a detail card whose root is a MaterialCardView containing a ConstraintLayout barrier, a
 * content layout, two dividers, an icon, a detail row and four text views. bind resolves the ten
 * child ids one after another under the root. The first id that finds nothing ends the lookups,
 * and an exception carrying that id's resource name is thrown. When every view exists, the private
 * constructor stores them all, and getRoot returns the same card that cardView holds.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.card.MaterialCardView;

public final class DetailCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootCard;

  /**
   * Looked up by id and required like the visible views, so a layout without the barrier fails to
   * bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Comes from the plain divider id, while bottomDivider has its own bottomDivider id.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  /**
   * Bound from the bottomText id rather than a detail-prefixed one.
   */
  @NonNull
  public final TextView footerText;

  private DetailCardBinding(@NonNull MaterialCardView rootCard, @NonNull Barrier barrier,
      @NonNull ConstraintLayout contentLayout, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull ImageView iconImage, @NonNull LinearLayout detailRow,
      @NonNull MaterialCardView cardView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView footerText) {
    this.rootCard = rootCard;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.iconImage = iconImage;
    this.detailRow = detailRow;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this order: barrier, detailContent, divider, bottomDivider, icon, detailRow,
    // detailTitle, detailSubtitle, detailValue, bottomText. The first null breaks out with id
    // still set to that constant.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.detailContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.detailRow;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a MaterialCardView, but only
      // after the first six lookups succeed.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.detailTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detailValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.bottomText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new DetailCardBinding((MaterialCardView) rootView, barrier, contentLayout, topDivider,
          bottomDivider, iconImage, detailRow, cardView, titleText, subtitleText, valueText,
          footerText);
    }
    // For example, if all views up to detailValue exist but bottomText does not, id holds the
    // bottomText constant and the message names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
