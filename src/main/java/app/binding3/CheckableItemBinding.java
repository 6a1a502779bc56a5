/*
 * Holds typed references to the views of the checkable_item_binding3 layout, so callers can reach
 * them without repeated lookups. A caller either calls inflate, which builds the layout and hands
 * its root to bind, or passes an existing root straight to bind. bind looks up eleven child views
 * by id in a fixed order, wraps two of them in their own nested binding objects, and stops at the
 * first one that is absent, throwing with that id's resource name. The root must be a
 * LinearLayout, and every reference is final and set once in the private constructor.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obvivio.common_ui.widgets.CheckableConstraintLayout;
import android.widget.ImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.widgets.CheckableTextView;
import app.ui.binding6.IconTextBinding;
import app.ui.binding6.RecyclerLayoutBinding;

/**
 * Instances are made only by bind, because the constructor is private, and every field points into
 * the one view tree under rootView.
 */
public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view found under id checkableText.
   */
  @NonNull
  public final CheckableTextView tvFoodName;

  @NonNull
  public final IconTextBinding footerBinding;

  @NonNull
  public final RecyclerLayoutBinding itemBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final CheckableConstraintLayout cclFoodItem;

  @NonNull
  public final ImageView ivGreenTick;

  @NonNull
  public final RoundedImageView rivFoodImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CheckableConstraintLayout layout;

  /**
   * Parameters are matched by position, not by name: textOne becomes titleText, textThree becomes
   * subtitleText and textTwo keeps its name, so reordering the arguments in bind would swap which
   * TextView each field refers to.
   */
  private CheckableItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckableTextView checkableText, @NonNull RecyclerLayoutBinding itemBinding,
      @NonNull IconTextBinding footerBinding, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull CheckableConstraintLayout cclFoodItem, @NonNull ImageView ivGreenTick, @NonNull RoundedImageView rivFoodImage, @NonNull ImageView icon, @NonNull CheckableConstraintLayout layout) {
    this.rootView = rootView;
    this.tvFoodName = checkableText;
    this.itemBinding = itemBinding;
    this.footerBinding = footerBinding;
    this.titleText = textOne;
    this.textTwo = textTwo;
    this.subtitleText = textThree;
    this.cclFoodItem = cclFoodItem;
    this.ivGreenTick = ivGreenTick;
    this.rivFoodImage = rivFoodImage;
    this.icon = icon;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets it supply layout params, while passing false keeps the view
    // detached until addView below runs, and only when asked; with attachToParent true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.checkable_item_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // The labelled block lets each failed lookup jump past the return to the throw below, with id
    // still holding the id that was not found; e.g. if checkableTextTwo is absent, the four
    // earlier lookups succeed and the error names checkableTextTwo.
    missingId: {
      id = R.id.checkableText;
      CheckableTextView checkableText = ViewBindings.findChildViewById(rootView, id);
      if (checkableText == null) {
        break missingId;
      }

      id = R.id.checkableItemContent;
      View itemBinding = ViewBindings.findChildViewById(rootView, id);
      if (itemBinding == null) {
        break missingId;
      }
      // The content child is wrapped in its own binding, so its inner views are reached through
      // itemBinding rather than through this class.
      RecyclerLayoutBinding binding_itemBinding = RecyclerLayoutBinding.bind(itemBinding);

      id = R.id.checkableFooter;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // The footer child is likewise handed to IconTextBinding.bind, and that binding, not the raw
      // view, is stored.
      IconTextBinding binding_footerBinding = IconTextBinding.bind(footerBinding);

      id = R.id.checkableTextOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.checkableTextTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.checkableTextThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // The remaining five lookups use ids prefixed with the layout name and follow the same
      // break-on-null rule.
      id = R.id.checkable_item_binding3_ccl_food_item;
      CheckableConstraintLayout cclFoodItem = ViewBindings.findChildViewById(rootView, id);
      if (cclFoodItem == null) {
        break missingId;
      }

      id = R.id.checkable_item_binding3_iv_green_tick;

      ImageView ivGreenTick = ViewBindings.findChildViewById(rootView, id);

      if (ivGreenTick == null) {

        break missingId;

      }


      id = R.id.checkable_item_binding3_riv_food_image;


      RoundedImageView rivFoodImage = ViewBindings.findChildViewById(rootView, id);


      if (rivFoodImage == null) {


        break missingId;


      }



      id = R.id.checkable_item_binding3_icon;



      ImageView icon = ViewBindings.findChildViewById(rootView, id);



      if (icon == null) {



        break missingId;



      }




      id = R.id.checkable_item_binding3_layout;




      CheckableConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);




      if (layout == null) {




        break missingId;




      }





      // The root is cast to LinearLayout only after every child has been found, so a root of
      // another type fails here with ClassCastException rather than with the missing-view error.
      return new CheckableItemBinding((LinearLayout) rootView, checkableText, binding_itemBinding,
          binding_footerBinding, textOne, textTwo, textThree, cclFoodItem, ivGreenTick, rivFoodImage, icon, layout);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
