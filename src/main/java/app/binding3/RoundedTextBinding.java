/*
 * Binds a ConstraintLayout holding a RoundedImageView and a caption TextView, found by
 * roundedImage and captionText. inflate builds the rounded_text layout and calls bind, so inflated
 * and existing views go through the same lookups and the same NullPointerException on a missing
 * id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final TextView captionText;

  private RoundedTextBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RoundedImageView roundedImage, @NonNull final TextView captionText) {
    this.rootView = rootView;
    this.roundedImage = roundedImage;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedTextBinding bind(@NonNull final View rootView) {
    int id = R.id.roundedImage;
    // The image is checked first; if both children are absent the message names roundedImage, and
    // captionText is reported only when the image exists.
    missingId: {
      final RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) break missingId;

      id = R.id.captionText;
      final TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) break missingId;

      return new RoundedTextBinding((ConstraintLayout) rootView, roundedImage, captionText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent. With
    // attachToParent true, parent receives the view and must not be null.
    final View root = inflater.inflate(R.layout.rounded_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
