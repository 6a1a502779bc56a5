/*
 * Binds a ConstraintLayout holding a rounded image view and two text views. bind looks up the
 * photo, then the primary text, then the secondary text. The first null result aborts with a
 * NullPointerException naming that ID. When all three views are found, bind casts the root and
 * returns a new instance.
 */
package app.binding3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class RoundedPhotoBinding2 implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final com.makeramen.roundedimageview.RoundedImageView photo;

  @androidx.annotation.NonNull
  public final android.widget.TextView primaryText;

  @androidx.annotation.NonNull
  public final android.widget.TextView secondaryText;

  private RoundedPhotoBinding2(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView photo,
      @androidx.annotation.NonNull android.widget.TextView primaryText,
      @androidx.annotation.NonNull android.widget.TextView secondaryText) {
    this.rootView = rootView;
    this.photo = photo;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static RoundedPhotoBinding2 bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.roundedPhotoImage;
      // The result is cast to the rounded image view class, so a plain ImageView with this ID
      // throws a ClassCastException instead of reaching the null check.
      com.makeramen.roundedimageview.RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.roundedPhotoPrimaryText;
      android.widget.TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.roundedPhotoSecondaryText;
      android.widget.TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new RoundedPhotoBinding2((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          photo, primaryText, secondaryText);
    }
    // id holds the ID of the lookup that broke out, so the resource name in the message shows
    // which of the three views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
