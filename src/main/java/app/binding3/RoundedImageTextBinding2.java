/*
 * Binds a ConstraintLayout item holding a RoundedImageView avatar and title, subtitle and detail
 * TextViews, looked up by avatarImage, titleText, subtitleText and detailText. Only bind exists,
 * so the caller inflates the layout and passes its root. The binding is built only when all four
 * children are found.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  private RoundedImageTextBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final RoundedImageView avatarImage, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final TextView detailText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageTextBinding2 bind(@NonNull final View rootView) {
    int id = R.id.avatarImage;
    // The four lookups share one exit: each null breaks out of the block with id still set to that
    // lookup's id, so the exception names the first missing view.
    missingId: {
      final RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) break missingId;

      id = R.id.titleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;

      id = R.id.subtitleText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) break missingId;

      id = R.id.detailText;
      final TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) break missingId;

      // The root is cast to ConstraintLayout only here, after every child is found, so missing
      // children are reported before a wrong root type.
      return new RoundedImageTextBinding2((ConstraintLayout) rootView, avatarImage, titleText,
          subtitleText, detailText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
