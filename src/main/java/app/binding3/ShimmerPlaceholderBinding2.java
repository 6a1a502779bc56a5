/*
 * Binds a shimmer placeholder layout whose root is a ShimmerFrameLayout, with a ConstraintLayout,
 * a Guideline and eight plain placeholder views below it. There is no inflate here, so callers
 * pass an already inflated tree to bind. bind checks each child by id and either returns the
 * holder or throws, naming the first id not found. The root appears twice: privately as rootView
 * for getRoot and publicly as shimmerLayout, and both refer to the same object.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class ShimmerPlaceholderBinding2 implements ViewBinding {
  @NonNull
  private final com.facebook.shimmer.ShimmerFrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;

  @NonNull
  public final View firstPlaceholder;

  @NonNull
  public final View secondPlaceholder;

  /**
   * Holds the view found under resIdThirdPlaceholder, passed in as thirdPlaceholder.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View fourthPlaceholder;

  @NonNull
  public final View fifthPlaceholder;

  @NonNull
  public final View sixthPlaceholder;

  /**
   * Holds the view found under resIdSeventhPlaceholder, passed in as seventhPlaceholder.
   */
  @NonNull
  public final View view7;

  @NonNull
  public final View eighthPlaceholder;

  /**
   * Same object as rootView, cast once in bind and passed in a second time.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Parameters run in field order, so the caller passes the root first and again last as
   * shimmerLayout.
   */
  private ShimmerPlaceholderBinding2(@NonNull ShimmerFrameLayout rootView, @NonNull ConstraintLayout contentLayout,
      @NonNull androidx.constraintlayout.widget.Guideline guideline, @NonNull View firstPlaceholder,
      @NonNull View secondPlaceholder, @NonNull View thirdPlaceholder, @NonNull View fourthPlaceholder, @NonNull View fifthPlaceholder,
      @NonNull View sixthPlaceholder, @NonNull View seventhPlaceholder, @NonNull View eighthPlaceholder, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.firstPlaceholder = firstPlaceholder;
    this.secondPlaceholder = secondPlaceholder;
    this.view3 = thirdPlaceholder;
    this.fourthPlaceholder = fourthPlaceholder;
    this.fifthPlaceholder = fifthPlaceholder;
    this.sixthPlaceholder = sixthPlaceholder;
    this.view7 = seventhPlaceholder;
    this.eighthPlaceholder = eighthPlaceholder;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public com.facebook.shimmer.ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerPlaceholderBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // The guideline and content layout are checked first, so if they and a placeholder are all
      // missing, the message names resIdShimmerGuideline.
      id = R.id.resIdShimmerGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.resIdShimmerContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This cast comes after the guideline and content checks and before the placeholders. A root
      // of the wrong type with a missing placeholder throws ClassCastException, while a missing
      // guideline still gives the missing-id error.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

      // Placeholders are looked up first to eighth, and each must exist because every field is
      // non-null.
      id = R.id.resIdFirstPlaceholder;
      View firstPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (firstPlaceholder == null) {
        break missingId;
      }

      id = R.id.resIdSecondPlaceholder;
      View secondPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (secondPlaceholder == null) {
        break missingId;
      }

      id = R.id.resIdThirdPlaceholder;
      View thirdPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (thirdPlaceholder == null) {
        break missingId;
      }

      id = R.id.resIdFourthPlaceholder;
      View fourthPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fourthPlaceholder == null) {
        break missingId;
      }

      id = R.id.resIdFifthPlaceholder;
      View fifthPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fifthPlaceholder == null) {
        break missingId;
      }

      id = R.id.resIdSixthPlaceholder;
      View sixthPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (sixthPlaceholder == null) {
        break missingId;
      }

      id = R.id.resIdSeventhPlaceholder;
      View seventhPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (seventhPlaceholder == null) {
        break missingId;
      }

      id = R.id.resIdEighthPlaceholder;
      View eighthPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (eighthPlaceholder == null) {
        break missingId;
      }

      return new ShimmerPlaceholderBinding2((ShimmerFrameLayout) rootView, contentLayout, guideline, firstPlaceholder, secondPlaceholder, thirdPlaceholder,
          fourthPlaceholder, fifthPlaceholder, sixthPlaceholder, seventhPlaceholder, eighthPlaceholder, shimmerLayout);
    }
    // id still holds the id whose lookup returned null, because each assignment comes before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
