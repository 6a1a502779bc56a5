package app.binding3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Binds a ConstraintLayout root with a MaterialButton, three rounded images and a label text, all
 * required.
 */
public final class ActionImagesBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final com.google.android.material.button.MaterialButton actionButton;

  @androidx.annotation.NonNull
  public final com.makeramen.roundedimageview.RoundedImageView firstImage;

  @androidx.annotation.NonNull
  public final com.makeramen.roundedimageview.RoundedImageView secondImage;

  @androidx.annotation.NonNull
  public final com.makeramen.roundedimageview.RoundedImageView thirdImage;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView labelText;

  private ActionImagesBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull com.google.android.material.button.MaterialButton actionButton,
      @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView firstImage,
      @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView secondImage,
      @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView thirdImage,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView labelText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.labelText = labelText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActionImagesBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.actionImagesButton;
      // findChildViewById returns the view typed as the declared variable, so a view of another
      // type under this ID fails at this assignment.
      com.google.android.material.button.MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.actionImagesFirstImage;
      com.makeramen.roundedimageview.RoundedImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.actionImagesSecondImage;
      com.makeramen.roundedimageview.RoundedImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.actionImagesThirdImage;
      com.makeramen.roundedimageview.RoundedImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // Uses the same labelText ID as IconTextBinding5; here the view must be an
      // AppCompatTextView.
      id = com.obvivio.basic.R.id.labelText;
      androidx.appcompat.widget.AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast, not looked up; a non-ConstraintLayout root throws ClassCastException.
      return new ActionImagesBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionButton,
          firstImage, secondImage, thirdImage, labelText);
    }
    // Names the first missing view; later views are never checked once one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
