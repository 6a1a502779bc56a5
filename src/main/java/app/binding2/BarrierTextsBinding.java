/*
 * Binds a ConstraintLayout row holding a barrier, two images and five text views, so callers get
 * typed references instead of repeated lookups. bind is the only way to build an instance. It
 * looks up each child under the given root in a fixed order, stops at the first one missing, and
 * reports that view's resource name in a NullPointerException. The private constructor stores the
 * views that were found, and getRoot returns the root the binding was built from.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

public final class BarrierTextsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView tvItemExtra;

  @NonNull
  public final MaterialTextView tvItemStrikeAmount;

  @NonNull
  public final MaterialTextView tvItemSubtext;

  @NonNull
  public final MaterialTextView tvItemText;

  @NonNull
  public final MaterialTextView tvItemUpiHelpText;

  @NonNull
  public final ImageView ivItemCard;

  /**
   * Parameters arrive in the order bind finds them, and textOne to textFive land in tvItemExtra,
   * tvItemStrikeAmount, tvItemSubtext, tvItemText and tvItemUpiHelpText respectively, so
   * reordering the lookups in bind needs the same change here.
   */
  private BarrierTextsBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView image, @NonNull MaterialTextView textOne,
      @NonNull MaterialTextView textTwo, @NonNull MaterialTextView textThree,
      @NonNull MaterialTextView textFour, @NonNull MaterialTextView textFive, @NonNull ImageView ivItemCard) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.image = image;
    this.tvItemExtra = textOne;
    this.tvItemStrikeAmount = textTwo;
    this.tvItemSubtext = textThree;
    this.tvItemText = textFour;
    this.tvItemUpiHelpText = textFive;
    this.ivItemCard = ivItemCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarrierTextsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a lookup breaks out of the block, this still
    // names the view that was not found, which the error message below relies on.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrierImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.barrierTextOne;
      MaterialTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.barrierTextTwo;
      MaterialTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.barrierTextThree;
      MaterialTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.barrierTextFour;
      MaterialTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.barrierTextFive;
      MaterialTextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.barrier_texts_iv_item_card;
      ImageView ivItemCard = ViewBindings.findChildViewById(rootView, id);
      if (ivItemCard == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root that is not a
      // ConstraintLayout fails with ClassCastException here rather than during a lookup.
      return new BarrierTextsBinding((ConstraintLayout) rootView, barrier, image, textOne, textTwo,
          textThree, textFour, textFive, ivItemCard);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
