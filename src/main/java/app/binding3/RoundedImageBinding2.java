/*
 * Resolves ten child views of the rounded_image2 layout, whose root is a ConstraintLayout, into
 * final fields: plain and rounded images, title and subtitle texts, and a further group of text
 * and image views under ids prefixed rounded_image2_. inflate inflates detached, attaches the root
 * only on request and calls bind. bind checks every id in declaration order and throws on the
 * first miss, so a caller gets either all ten references or none. The first five ids are camelCase
 * and the last five snake_case, and each must match the layout exactly.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView primaryImage;

    @NonNull
    public final ImageView secondaryImage;

    @NonNull
    public final RoundedImageView roundedImage;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as AppCompatTextView, so the view under roundedImageSubtitleText must be that class or
     * a subclass; a plain TextView fails with ClassCastException when bind assigns the lookup
     * result.
     */
    @NonNull
    public final AppCompatTextView subtitleText;

  /**
   * The five fields from here on correspond to the snake_case ids looked up after subtitleText in
   * bind.
   */
  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final RoundedImageView rivFoodImage;

  @NonNull
  public final ImageView ivLikedFood;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final ImageView ivFoodTag;

    private RoundedImageBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView primaryImage, @NonNull ImageView secondaryImage, @NonNull RoundedImageView roundedImage, @NonNull TextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull TextView tvFoodName, @NonNull RoundedImageView rivFoodImage, @NonNull ImageView ivLikedFood, @NonNull TextView tvCategoryName, @NonNull ImageView ivFoodTag) {
        this.rootView = rootView;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.roundedImage = roundedImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tvFoodName = tvFoodName;
        this.rivFoodImage = rivFoodImage;
        this.ivLikedFood = ivLikedFood;
        this.tvCategoryName = tvCategoryName;
        this.ivFoodTag = ivFoodTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedImageBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind gets the new root; when attachToParent is true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.rounded_image2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RoundedImageBinding2 bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks out of this block with id left pointing at that
        // view, leading to the exception below.
        missingId: {
            id = R.id.roundedImagePrimaryImage;
            ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
            if (primaryImage == null) {
                break missingId;
            }

            id = R.id.roundedImageSecondaryImage;
            ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }

            id = R.id.roundedImageRoundedImage;
            RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
            if (roundedImage == null) {
                break missingId;
            }

            id = R.id.roundedImageTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.roundedImageSubtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // From here the ids use the rounded_image2_ prefix; if only the food tag view is
            // absent, nine lookups succeed and the error names rounded_image2_iv_food_tag.
            id = R.id.rounded_image2_tv_food_name;
            TextView tvFoodName = ViewBindings.findChildViewById(rootView, id);
            if (tvFoodName == null) {
              break missingId;
            }

            id = R.id.rounded_image2_riv_food_image;

            RoundedImageView rivFoodImage = ViewBindings.findChildViewById(rootView, id);

            if (rivFoodImage == null) {

              break missingId;

            }


            id = R.id.rounded_image2_iv_liked_food;


            ImageView ivLikedFood = ViewBindings.findChildViewById(rootView, id);


            if (ivLikedFood == null) {


              break missingId;


            }



            id = R.id.rounded_image2_tv_category_name;



            TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);



            if (tvCategoryName == null) {



              break missingId;



            }




            id = R.id.rounded_image2_iv_food_tag;




            ImageView ivFoodTag = ViewBindings.findChildViewById(rootView, id);




            if (ivFoodTag == null) {




              break missingId;




            }





            // The root cast runs after all ten lookups, so a root that is not a ConstraintLayout
            // throws ClassCastException here instead of the missing-view message.
            return new RoundedImageBinding2((ConstraintLayout) rootView, primaryImage, secondaryImage,
                    roundedImage, titleText, subtitleText, tvFoodName, rivFoodImage, ivLikedFood, tvCategoryName, ivFoodTag);
        }
        // getResourceName converts whichever id was last assigned before the break into its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
