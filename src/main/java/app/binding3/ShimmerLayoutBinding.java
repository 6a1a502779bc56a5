/*
 * Maps a shimmer placeholder layout rooted at a FrameLayout to ten typed child views, including a
 * ShimmerFrameLayout and a ConstraintLayout container. There is no inflate helper. bind takes a
 * root built elsewhere, resolves each child id in sequence, and either builds the binding or
 * throws, naming the first id it could not find. Only tvPlanName carries a non-null annotation,
 * but bind never stores a null in any field.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class ShimmerLayoutBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, which returns it typed as FrameLayout.
   */
  private final FrameLayout rootView;

  public final ConstraintLayout container;

  public final ShimmerFrameLayout shimmerLayout;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  public final AppCompatTextView firstLabel;

  public final AppCompatTextView secondLabel;

  public final TextView fifthText;

  @NonNull
  public final TextView tvPlanName;

  /**
   * The parameter order differs from the field declaration order. Both labels come before
   * thirdText and fourthText, so callers must pass arguments in this order, not in field order.
   */
  private ShimmerLayoutBinding(FrameLayout rootView, ConstraintLayout container, ShimmerFrameLayout shimmerLayout, TextView firstText, TextView secondText, AppCompatTextView firstLabel, AppCompatTextView secondLabel, TextView thirdText, TextView fourthText, TextView fifthText, @NonNull TextView tvPlanName) {
    this.rootView = rootView;
    this.container = container;
    this.shimmerLayout = shimmerLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.fifthText = fifthText;
    this.tvPlanName = tvPlanName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookups run in a different order from the constructor's parameters. The id variable tracks
      // the current lookup, so a missing shimmer_second_label produces a message naming that
      // resource rather than a later one.
      id = R.id.shimmer_content;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.shimmer_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.shimmer_first_label;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.shimmer_second_label;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.shimmer_third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.shimmer_fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.shimmer_fifth_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.shimmer_layout_tv_plan_name;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all ten lookups pass, so a missing child is reported
      // before a wrong root type would throw ClassCastException.
      return new ShimmerLayoutBinding((FrameLayout) rootView, container, shimmerLayout, firstText,
          secondText, firstLabel, secondLabel, thirdText, fourthText, fifthText, tvPlanName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
