/*
 * Binds a ConstraintLayout with one image, two AppCompat text views and two views of unspecified
 * type. bind looks up each ID in field order and throws a NullPointerException naming the first
 * absent view. Otherwise it casts the root and passes all five children to the private
 * constructor. Every field is final and set once.
 */
package app.binding3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ImageTextsBinding3 implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView image;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView firstText;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView secondText;

  /**
   * firstView and secondView are typed as plain View, so a widget of any class with these IDs
   * satisfies the lookup.
   */
  @androidx.annotation.NonNull
  public final android.view.View firstView;

  @androidx.annotation.NonNull
  public final android.view.View secondView;

  private ImageTextsBinding3(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.ImageView image,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView firstText,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView secondText,
      @androidx.annotation.NonNull android.view.View firstView,
      @androidx.annotation.NonNull android.view.View secondView) {
    this.rootView = rootView;
    this.image = image;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ImageTextsBinding3 bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.imageTextsImage;
      android.widget.ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.imageTextsFirstText;
      // Type inference casts the result to AppCompatTextView. A plain TextView under this ID would
      // throw a ClassCastException instead of failing the null check.
      androidx.appcompat.widget.AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.imageTextsSecondText;
      androidx.appcompat.widget.AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.imageTextsFirstView;
      android.view.View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.imageTextsSecondView;
      android.view.View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a ConstraintLayout throws a ClassCastException
      // only after all five IDs resolve.
      return new ImageTextsBinding3((androidx.constraintlayout.widget.ConstraintLayout) rootView, image, firstText,
          secondText, firstView, secondView);
    }
    // For example, if only the second view is absent, id is imageTextsSecondView when the block
    // breaks, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
