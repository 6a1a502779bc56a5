/*
 * Binds the multi_card layout, a LinearLayout root holding a title, two nested ConstraintLayouts,
 * a badge, two images and five value text views. inflate builds the tree and calls bind, which
 * looks up the eleven children one by one. The binding is constructed only when all of them are
 * present, so each public field is non-null. Callers read the views from the fields and add
 * getRoot to their hierarchy.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class MultiCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Because the local in bind is typed AppCompatImageView, the view found under badgeImage must be
   * that class or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * layoutFirst and layoutSecond are nested containers found by the firstLayout and secondLayout
   * ids. Neither is the root, which is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueTwo;

  /**
   * There are twelve positional arguments, many of one type. The five value views arrive
   * alphabetically (five, four, one, three, two), unlike their lookup order, so reordering here
   * means the call in bind must change to match.
   */
  private MultiCardBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView badgeImage,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond,
      @NonNull ConstraintLayout layoutFirst, @NonNull ConstraintLayout layoutSecond,
      @NonNull TextView titleText, @NonNull TextView valueFive, @NonNull TextView valueFour,
      @NonNull TextView valueOne, @NonNull TextView valueThree, @NonNull TextView valueTwo) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.titleText = titleText;
    this.valueFive = valueFive;
    this.valueFour = valueFour;
    this.valueOne = valueOne;
    this.valueThree = valueThree;
    this.valueTwo = valueTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. A non-null parent is required when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.multi_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      ConstraintLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      // The null test is on this temporary; the field-named local gets the view only after the
      // test passes.
      AppCompatImageView binding_element = ViewBindings.findChildViewById(rootView, id);
      if (binding_element == null) {
        break missingId;
      }
      AppCompatImageView badgeImage = binding_element;

      id = R.id.firstImage;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.valueOne;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.valueTwo;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.valueThree;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.valueFour;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.valueFive;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      // Reached once all eleven lookups succeed; the cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new MultiCardBinding((LinearLayout) rootView, badgeImage, imageFirst, imageSecond,
          layoutFirst, layoutSecond, titleText, valueFive, valueFour, valueOne, valueThree,
          valueTwo);
    }
    // id names the first failure in lookup order. With both badgeImage and valueFive absent,
    // badgeImage is reported, since it is checked fourth and valueFive last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
