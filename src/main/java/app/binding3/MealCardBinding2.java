/*
 * Wraps the meal_card2 layout, a ConstraintLayout root with a button, an inner ConstraintLayout,
 * four CardViews, three AppCompatImageViews, a RoundedImageView, a nested placeholder section, a
 * divider and four AppCompatTextViews. bind looks each child up by id in a fixed order and wraps
 * the section view in ShimmerPlaceholderBinding3 as soon as it is found. It builds the binding
 * only when all sixteen lookups succeed; the first lookup returning null ends the search and its
 * resource name goes into a NullPointerException. inflate inflates detached, attaches on request
 * and calls bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class MealCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  /**
   * Found by resIdLayout under the root. The root itself stays private and is reached through
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardFour;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final AppCompatImageView imageThree;

  @NonNull
  public final RoundedImageView roundedImage;

  /**
   * Holds a binding object, not a View; it is built from the view found under resIdSectionView,
   * and its views are reached through its own fields.
   */
  @NonNull
  public final ShimmerPlaceholderBinding3 sectionView;

  /**
   * Plain View, so the divider's widget type is not checked beyond being a View.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final AppCompatTextView textThree;

  @NonNull
  public final AppCompatTextView textFour;

  private MealCardBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull ConstraintLayout layout, @NonNull CardView cardOne, @NonNull CardView cardTwo,
      @NonNull CardView cardThree, @NonNull CardView cardFour,
      @NonNull AppCompatImageView imageOne, @NonNull AppCompatImageView imageTwo,
      @NonNull AppCompatImageView imageThree, @NonNull RoundedImageView roundedImage,
      @NonNull ShimmerPlaceholderBinding3 sectionView, @NonNull View divider,
      @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo,
      @NonNull AppCompatTextView textThree, @NonNull AppCompatTextView textFour) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.roundedImage = roundedImage;
    this.sectionView = sectionView;
    this.divider = divider;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind casts to
    // ConstraintLayout. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.meal_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealCardBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // id tracks the lookup in progress, so the thrown message names the earliest missing child.
    // With both resIdCardTwo and resIdTextFour absent, the search stops at the fourth lookup and
    // only resIdCardTwo is reported.
    missingId: {
      id = R.id.resIdButton;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.resIdLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.resIdCardOne;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.resIdCardTwo;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.resIdCardThree;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.resIdCardFour;
      CardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.resIdImageOne;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.resIdImageTwo;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.resIdImageThree;
      AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.resIdRoundedImage;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.resIdSectionView;
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      // Bound here, between the section lookup and the divider lookup, so any error from the
      // nested bind surfaces before the divider and the four texts are searched. The found View is
      // used only to build this wrapper.
      ShimmerPlaceholderBinding3 sectionView1 = ShimmerPlaceholderBinding3.bind(sectionView);

      id = R.id.resIdDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.resIdTextOne;
      AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.resIdTextTwo;
      AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.resIdTextThree;
      AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.resIdTextFour;
      AppCompatTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // The root cast runs last, after all sixteen children were found, and the constructor only
      // stores each reference.
      return new MealCardBinding2((ConstraintLayout) rootView, button, layout, cardOne, cardTwo,
          cardThree, cardFour, imageOne, imageTwo, imageThree, roundedImage, sectionView1, divider,
          textOne, textTwo, textThree, textFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
