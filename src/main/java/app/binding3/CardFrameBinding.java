/*
 * Looks up the eight child views of a card layout under a FrameLayout root and holds them in final
 * fields, so callers reach each view without searching again. Only bind is offered: it takes an
 * already inflated view, fetches each child by id in a fixed order, and either builds the binding
 * or throws naming the first id not found. getRoot returns the same root that was passed to bind.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Instances do not change after construction; every field is set once by the private constructor,
 * which only bind calls.
 */
public final class CardFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  private CardFrameBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout content,
      @NonNull CardView card, @NonNull AppCompatTextView labelOne, @NonNull TextView valueOne,
      @NonNull AppCompatTextView labelTwo, @NonNull TextView valueTwo,
      @NonNull TextView valueThree, @NonNull TextView valueFour) {
    this.rootView = rootView;
    this.content = content;
    this.card = card;
    this.labelOne = labelOne;
    this.valueOne = valueOne;
    this.labelTwo = labelTwo;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout, but the cast in the return runs only after all eight lookups
   * succeed. A root of another type with every child present therefore fails with a
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static CardFrameBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    // id is reassigned before each lookup, so when the block is left early it still holds the id
    // that came back empty; if labelTwo is absent, id equals R.id.cardFrameLabelTwo and the
    // message names that resource.
    missingId: {
      id = R.id.cardFrameContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cardFrameCard;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardFrameLabelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.cardFrameValueOne;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.cardFrameLabelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.cardFrameValueTwo;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.cardFrameValueThree;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.cardFrameValueFour;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      return new CardFrameBinding((FrameLayout) rootView, content, card, labelOne, valueOne,
          labelTwo, valueTwo, valueThree, valueFour);
    }
    // getResourceName turns the int id into its package:type/name string; an id with no resource
    // entry makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
