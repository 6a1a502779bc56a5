/*
 * Wraps rounded_card4 in typed, final references: a ConstraintLayout root, an image, a
 * RoundedCornerConstraintLayout and two texts. inflate builds the view tree and hands it to bind.
 * bind resolves the four children in a fixed order, stopping at the first missing one to throw
 * with its resource name, and otherwise passes them all to the private constructor. getRoot
 * returns the same root that bind cast.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.RoundedCornerConstraintLayout;
import com.obvivio.basic.R;

public final class RoundedCardBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Kept with its own type rather than as a plain ViewGroup, so callers can use the members
   * RoundedCornerConstraintLayout declares.
   */
  @NonNull
  public final RoundedCornerConstraintLayout roundedLayout;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  private RoundedCardBinding4(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView,
      @NonNull RoundedCornerConstraintLayout roundedLayout, @NonNull AppCompatTextView firstText,
      @NonNull AppCompatTextView secondText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.roundedLayout = roundedLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedCardBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent only supplying layout params, and is added when
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.rounded_card4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedCardBinding4 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id before searching, so the break keeps the first missing one; for
    // instance, a tree lacking roundedCardLayout stops there, skips both text lookups and reports
    // roundedCardLayout.
    missingId: {
      id = R.id.roundedCardImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.roundedCardLayout;
      RoundedCornerConstraintLayout roundedLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundedLayout == null) {
        break missingId;
      }

      id = R.id.roundedCardFirstText;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.roundedCardSecondText;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a ConstraintLayout.
      return new RoundedCardBinding4((ConstraintLayout) rootView, imageView, roundedLayout,
          firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
