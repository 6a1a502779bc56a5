/*
 * Binds a ConstraintLayout-rooted card view to typed references for its twenty-six required
 * children: an icon, six detail labels with five paired text views, a divider, title and share
 * texts, three rows of food name, energy and quantity, and a main image. The only way to build it
 * is bind. Bind resolves every child by resource id in a fixed order and then hands them all to
 * the private constructor, so a returned binding never holds a null reference. There is no inflate
 * method, so the caller must supply an already inflated root view.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every child field is
 * public and final and is set once in the constructor.
 */
public final class DetailCardBinding3 implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as ConstraintLayout because bind
   * casts the passed view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Read from R.id.detail_icon, not from an id matching the field name.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView detail1;

  @NonNull
  public final TextView detail1Text;

  @NonNull
  public final TextView detail2;

  @NonNull
  public final TextView detail2Text;

  @NonNull
  public final TextView detail3;

  @NonNull
  public final TextView detail3Text;

  @NonNull
  public final TextView detail4;

  @NonNull
  public final TextView detail4Text;

  @NonNull
  public final TextView detail5;

  @NonNull
  public final TextView detail5Text;

  /**
   * Only detail1 to detail5 have a paired text field; detail6 stands alone.
   */
  @NonNull
  public final TextView detail6;

  /**
   * Typed as plain View, so TextView or ImageView methods need a cast; it is read from
   * R.id.detail_divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvGoodBadFood;

  /**
   * Read from R.id.nutritionShare.
   */
  @NonNull
  public final TextView tvShareGoodFoods;

  @NonNull
  public final TextView tvFoodNameOne;

  @NonNull
  public final TextView tvFoodEnergyOne;

  @NonNull
  public final TextView tvFoodQuantityOne;

  @NonNull
  public final TextView tvFoodNameTwo;

  @NonNull
  public final TextView tvFoodEnergyTwo;

  @NonNull
  public final TextView tvFoodQuantityTwo;

  @NonNull
  public final TextView tvFoodNameThree;

  @NonNull
  public final TextView tvFoodEnergyThree;

  @NonNull
  public final TextView tvFoodQuantityThree;

  @NonNull
  public final ImageView mainImage;

  /**
   * Private, so every instance comes from bind, which has already checked each argument. The
   * assignments below follow a different order from the parameters, which has no effect because
   * each field is set from its own parameter.
   */
  private DetailCardBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView detail1, @NonNull TextView detail1Text, @NonNull TextView detail2,
      @NonNull TextView detail2Text, @NonNull TextView detail3, @NonNull TextView detail3Text,
      @NonNull TextView detail4, @NonNull TextView detail4Text, @NonNull TextView detail5,
      @NonNull TextView detail5Text, @NonNull TextView detail6, @NonNull View divider, @NonNull TextView tvTitle, @NonNull TextView tvGoodBadFood, @NonNull TextView tvShareGoodFoods, @NonNull TextView tvFoodNameOne, @NonNull TextView tvFoodEnergyOne, @NonNull TextView tvFoodQuantityOne, @NonNull TextView tvFoodNameTwo, @NonNull TextView tvFoodEnergyTwo, @NonNull TextView tvFoodQuantityTwo, @NonNull TextView tvFoodNameThree, @NonNull TextView tvFoodEnergyThree, @NonNull TextView tvFoodQuantityThree, @NonNull ImageView mainImage) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvGoodBadFood = tvGoodBadFood;
    this.tvShareGoodFoods = tvShareGoodFoods;
    this.tvFoodNameOne = tvFoodNameOne;
    this.tvFoodEnergyOne = tvFoodEnergyOne;
    this.tvFoodQuantityOne = tvFoodQuantityOne;
    this.tvFoodNameTwo = tvFoodNameTwo;
    this.tvFoodEnergyTwo = tvFoodEnergyTwo;
    this.tvFoodQuantityTwo = tvFoodQuantityTwo;
    this.tvFoodNameThree = tvFoodNameThree;
    this.tvFoodEnergyThree = tvFoodEnergyThree;
    this.tvFoodQuantityThree = tvFoodQuantityThree;
    this.mainImage = mainImage;
    this.icon = icon;
    this.detail1 = detail1;
    this.detail1Text = detail1Text;
    this.detail2 = detail2;
    this.detail2Text = detail2Text;
    this.detail3 = detail3;
    this.detail3Text = detail3Text;
    this.detail4 = detail4;
    this.detail4Text = detail4Text;
    this.detail5 = detail5;
    this.detail5Text = detail5Text;
    this.detail6 = detail6;
    this.divider = divider;
  }

  /**
   * Returns the same view that was passed to bind, after its cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws rather than returning null when a child is missing, so callers need no null check on
   * the result or its fields. The view must be a ConstraintLayout; otherwise the cast at the end
   * throws ClassCastException, and it does so only after all lookups have succeeded.
   */
  @NonNull
  public static DetailCardBinding3 bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path. The
    // variable id still holds the id that failed, so no separate flag or nested ifs are needed.
    missingId: {
      id = R.id.detail_icon;
      // findChildViewById searches the descendants of rootView, not rootView itself, so an id set
      // on the root would not be found here.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The variable id is overwritten before each lookup, so at a break it always holds the id
      // just looked for. For example, if detail3 is absent, the first five lookups pass, the break
      // leaves id equal to R.id.detail3, and no later id is tried.
      id = R.id.detail1;
      TextView detail1 = ViewBindings.findChildViewById(rootView, id);
      if (detail1 == null) {
        break missingId;
      }

      id = R.id.detail1_text;
      TextView detail1Text = ViewBindings.findChildViewById(rootView, id);
      if (detail1Text == null) {
        break missingId;
      }

      id = R.id.detail2;
      TextView detail2 = ViewBindings.findChildViewById(rootView, id);
      if (detail2 == null) {
        break missingId;
      }

      id = R.id.detail2_text;
      TextView detail2Text = ViewBindings.findChildViewById(rootView, id);
      if (detail2Text == null) {
        break missingId;
      }

      id = R.id.detail3;
      TextView detail3 = ViewBindings.findChildViewById(rootView, id);
      if (detail3 == null) {
        break missingId;
      }

      id = R.id.detail3_text;
      TextView detail3Text = ViewBindings.findChildViewById(rootView, id);
      if (detail3Text == null) {
        break missingId;
      }

      id = R.id.detail4;
      TextView detail4 = ViewBindings.findChildViewById(rootView, id);
      if (detail4 == null) {
        break missingId;
      }

      id = R.id.detail4_text;
      TextView detail4Text = ViewBindings.findChildViewById(rootView, id);
      if (detail4Text == null) {
        break missingId;
      }

      id = R.id.detail5;
      TextView detail5 = ViewBindings.findChildViewById(rootView, id);
      if (detail5 == null) {
        break missingId;
      }

      id = R.id.detail5_text;
      TextView detail5Text = ViewBindings.findChildViewById(rootView, id);
      if (detail5Text == null) {
        break missingId;
      }

      id = R.id.detail6;
      TextView detail6 = ViewBindings.findChildViewById(rootView, id);
      if (detail6 == null) {
        break missingId;
      }

      id = R.id.detail_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_good_bad_food;
      TextView tvGoodBadFood = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodBadFood == null) {
        break missingId;
      }

      id = R.id.nutritionShare;
      // The field name differs from the id it is read from.
      TextView tvShareGoodFoods = ViewBindings.findChildViewById(rootView, id);
      if (tvShareGoodFoods == null) {
        break missingId;
      }

      id = R.id.tv_food_name_one;
      TextView tvFoodNameOne = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodNameOne == null) {
        break missingId;
      }

      id = R.id.tv_food_energy_one;
      TextView tvFoodEnergyOne = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodEnergyOne == null) {
        break missingId;
      }

      id = R.id.tv_food_quantity_one;
      TextView tvFoodQuantityOne = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodQuantityOne == null) {
        break missingId;
      }

      id = R.id.tv_food_name_two;
      TextView tvFoodNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodNameTwo == null) {
        break missingId;
      }

      id = R.id.tv_food_energy_two;
      TextView tvFoodEnergyTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodEnergyTwo == null) {
        break missingId;
      }

      id = R.id.tv_food_quantity_two;
      TextView tvFoodQuantityTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodQuantityTwo == null) {
        break missingId;
      }

      id = R.id.tv_food_name_three;
      TextView tvFoodNameThree = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodNameThree == null) {
        break missingId;
      }

      id = R.id.tv_food_energy_three;
      TextView tvFoodEnergyThree = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodEnergyThree == null) {
        break missingId;
      }

      id = R.id.tv_food_quantity_three;
      TextView tvFoodQuantityThree = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodQuantityThree == null) {
        break missingId;
      }

      id = R.id.main_image;
      // Last lookup; reaching the return below means all twenty-six children were found.
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, which is not the field order.
      // Swapping two TextView arguments would still compile but would bind the wrong views.
      return new DetailCardBinding3((ConstraintLayout) rootView, icon, detail1, detail1Text, detail2,
          detail2Text, detail3, detail3Text, detail4, detail4Text, detail5, detail5Text, detail6,
          divider, tvTitle, tvGoodBadFood, tvShareGoodFoods, tvFoodNameOne, tvFoodEnergyOne, tvFoodQuantityOne, tvFoodNameTwo, tvFoodEnergyTwo, tvFoodQuantityTwo, tvFoodNameThree, tvFoodEnergyThree, tvFoodQuantityThree, mainImage);
    }
    // Turns the numeric id into its full resource name in the form package:type/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException with that name appended, so the failure points at the layout
    // entry rather than at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
