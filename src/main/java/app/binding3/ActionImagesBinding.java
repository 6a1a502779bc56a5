/*
 * Binds an inflated layout with a ConstraintLayout root to typed references: a material button,
 * three rounded image views and a header text view. The static bind method looks up each required
 * view by ID, in field order, and passes the views it finds to the private constructor, so every
 * instance holds non-null references. If any lookup returns null, bind throws instead of building
 * a partial object. getRoot returns the root view unchanged.
 */
package app.binding3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ActionImagesBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final com.google.android.material.button.MaterialButton button;

  @androidx.annotation.NonNull
  public final com.makeramen.roundedimageview.RoundedImageView rivCoach1;

  @androidx.annotation.NonNull
  public final com.makeramen.roundedimageview.RoundedImageView rivCoach2;

  @androidx.annotation.NonNull
  public final com.makeramen.roundedimageview.RoundedImageView rivCoach3;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHeader;

  private ActionImagesBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull com.google.android.material.button.MaterialButton button,
      @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView rivCoach1,
      @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView rivCoach2,
      @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView rivCoach3,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView tvHeader) {
    this.rootView = rootView;
    this.button = button;
    this.rivCoach1 = rivCoach1;
    this.rivCoach2 = rivCoach2;
    this.rivCoach3 = rivCoach3;
    this.tvHeader = tvHeader;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActionImagesBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the view that was not
    // found, and the error message below uses it.
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.actionImagesButton;
      // findChildViewById searches the descendants of rootView and infers its return type from the
      // variable, so a view with this ID but another class fails with a ClassCastException instead
      // of returning null.
      com.google.android.material.button.MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.actionImagesFirstImage;
      com.makeramen.roundedimageview.RoundedImageView rivCoach1 = ViewBindings.findChildViewById(rootView, id);
      if (rivCoach1 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.actionImagesSecondImage;
      com.makeramen.roundedimageview.RoundedImageView rivCoach2 = ViewBindings.findChildViewById(rootView, id);
      if (rivCoach2 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.actionImagesThirdImage;
      com.makeramen.roundedimageview.RoundedImageView rivCoach3 = ViewBindings.findChildViewById(rootView, id);
      if (rivCoach3 == null) {
        break missingId;
      }

      // Uses the same tvHeader ID as IconTextBinding5; here the view must be an
      // AppCompatTextView.
      id = com.obvivio.basic.R.id.labelText;
      androidx.appcompat.widget.AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed, so a root that is not a
      // ConstraintLayout yields a ClassCastException, not the missing-ID error.
      return new ActionImagesBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, button,
          rivCoach1, rivCoach2, rivCoach3, tvHeader);
    }
    // Reached only through a break. getResourceName turns the integer ID into its
    // package:type/name form, so the message names the first missing view in lookup order; for
    // example, a layout lacking both the second and third images reports the second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
