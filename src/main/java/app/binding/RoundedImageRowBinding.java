/*
 * Binds the rounded_image_row layout. inflate builds the tree with its ConstraintLayout root, and
 * bind fetches two icons, a rounded preview image and three text views, holding them in final
 * fields. Construction happens only after every child is found, so each field is non-null. A
 * missing child makes bind throw with the resource name of the absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView iconSecondary;

  @NonNull
  public final RoundedImageView imagePreview;

  /**
   * primaryText, secondaryText and tertiaryText come from the nameText, detailText and extraText
   * ids, so the field names do not match the ids.
   */
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  /**
   * Arguments are positional, with three TextView parameters in a row; swapping two of them
   * compiles but shows text in the wrong view.
   */
  private RoundedImageRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull ImageView iconSecondary,
      @NonNull RoundedImageView imagePreview, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.iconSecondary = iconSecondary;
    this.imagePreview = imagePreview;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only. addView attaches the root and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rounded_image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedImageRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.imageIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.secondaryIcon;
      ImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
      if (iconSecondary == null) {
        break missingId;
      }

      id = R.id.previewImage;
      RoundedImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.extraText;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // Reached after all six lookups succeed; the cast throws ClassCastException for a root that
      // is not a ConstraintLayout.
      return new RoundedImageRowBinding((ConstraintLayout) rootView, iconImage, iconSecondary,
          imagePreview, primaryText, secondaryText, tertiaryText);
    }
    // For example, with imageIcon and secondaryIcon present but previewImage absent, the block
    // breaks with id set to previewImage, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
