/*
 * Gives typed access to the button, images, text views and card views of a card item whose root is
 * a MaterialCardView. bind looks up eight children by id in a fixed order, from R.id.actionButton
 * to R.id.material_card_item_iv_image, and throws a NullPointerException naming the first one
 * missing. The root is not searched for; it is cast and stored both as the root and as cardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

public final class MaterialCardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final MaterialButton btnCta;

  @NonNull
  public final ImageView icon;

  /**
   * cardView is the root itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView titleText;

  /**
   * subtitleText holds the R.id.detailText view, and icon holds the R.id.cardImage view.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * cardContainer is found below the root by id, unlike cardView.
   */
  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView ivImage;

  private MaterialCardItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnCta,
      @NonNull ImageView icon, @NonNull MaterialCardView cardView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull MaterialCardView cardContainer, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull ImageView ivImage) {
    this.root = rootView;
    this.btnCta = btnCta;
    this.icon = icon;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cardContainer = cardContainer;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static MaterialCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      MaterialButton btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // cardView needs no lookup because it is rootView cast. A root of any other type throws
      // ClassCastException here, before the remaining ids are checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The last four lookups use ids prefixed material_card_item and run only after the first
      // four views were found.
      id = R.id.material_card_item_card_container;

      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);

      if (cardContainer == null) {

        break missingId;

      }


      id = R.id.material_card_item_tv_title;


      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);


      if (tvTitle == null) {


        break missingId;


      }



      id = R.id.material_card_item_tv_description;



      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);



      if (tvDescription == null) {



        break missingId;



      }




      id = R.id.material_card_item_iv_image;




      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);




      if (ivImage == null) {




        break missingId;




      }





      return new MaterialCardItemBinding((MaterialCardView) rootView, btnCta, icon, cardView,
          titleText, subtitleText, cardContainer, tvTitle, tvDescription, ivImage);
    }
    // getResourceName turns the id left from the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
