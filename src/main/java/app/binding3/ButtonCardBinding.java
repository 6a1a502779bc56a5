/*
 * Holds typed references to the views of the button card layout, whose root is a material card.
 * inflate builds the layout and passes its root to bind. bind looks up each required child by id
 * in a fixed order inside a labeled block, and either returns a filled binding or throws naming
 * the first id it could not find. All fields are final and set once in the private constructor, so
 * a binding exists only when every lookup succeeded.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class ButtonCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton buttonFirst;

  @NonNull
  public final ImageButton buttonSecond;

  @NonNull
  public final ImageButton buttonThird;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final ImageButton ibRemoveFood;

  @NonNull
  public final RoundedImageView rivFoodImage;

  @NonNull
  public final TextView tvLikedFoodName;

  private ButtonCardBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout container,
      @NonNull ImageButton buttonFirst, @NonNull ImageButton buttonSecond,
      @NonNull ImageButton buttonThird, @NonNull ImageView imageView,
      @NonNull MaterialCardView card, @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull ImageButton ibRemoveFood, @NonNull RoundedImageView rivFoodImage, @NonNull TextView tvLikedFoodName) {
    this.rootView = rootView;
    this.container = container;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.imageView = imageView;
    this.card = card;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.ibRemoveFood = ibRemoveFood;
    this.rivFoodImage = rivFoodImage;
    this.tvLikedFoodName = tvLikedFoodName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a non-null parent supply layout params while still
    // returning the layout's own root, which is what bind expects; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.button_card, parent, false);
    if (attachToParent) {
      // Runs only when the caller asks for it, so parent must then be non-null because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break carries the id that failed; for
    // example, if buttonCardButtonSecond is absent, the container and first button are found, id
    // holds the second button's id at the break, and the exception names it.
    missingId: {
      id = R.id.buttonCardContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.buttonCardButtonFirst;
      ImageButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.buttonCardButtonSecond;
      ImageButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.buttonCardButtonThird;
      ImageButton buttonThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.buttonCardImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Cast without a null or type check; a root that is not a MaterialCardView throws
      // ClassCastException here rather than the missing-view exception.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.buttonCardTextFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.buttonCardTextSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.button_card_ib_remove_food;
      ImageButton ibRemoveFood = ViewBindings.findChildViewById(rootView, id);
      if (ibRemoveFood == null) {
        break missingId;
      }

      id = R.id.button_card_riv_food_image;

      RoundedImageView rivFoodImage = ViewBindings.findChildViewById(rootView, id);

      if (rivFoodImage == null) {

        break missingId;

      }


      id = R.id.button_card_tv_liked_food_name;


      TextView tvLikedFoodName = ViewBindings.findChildViewById(rootView, id);


      if (tvLikedFoodName == null) {


        break missingId;


      }



      // Reached only when every lookup above returned a view.
      return new ButtonCardBinding((MaterialCardView) rootView, container, buttonFirst, buttonSecond,
          buttonThird, imageView, card, textFirst, textSecond, ibRemoveFood, rivFoodImage, tvLikedFoodName);
    }
    // Reached only through a break, so id always holds an assigned id; getResourceName turns it
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
