/*
 * Gives typed access to the shimmer_blur layout. Its CoordinatorLayout root holds a blur layer, a
 * shimmer placeholder, scrolling content with a plans list, kcal and percentage texts, a toolbar
 * and an included button-image block. inflate builds the tree detached, attaches it only on
 * request, then hands the root to bind. bind resolves seventeen ids in a fixed order, wraps the
 * include17 subtree with ButtonImageBinding.bind, and throws with the resource name of the first
 * missing id. The root is exposed twice, through getRoot and through the coordinator field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;
import com.obvivio.common_ui.widgets.BlurLayout;

public final class ShimmerBlurBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BlurLayout blurLayout;

  @NonNull
  public final Button button;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup, so no child
   * in the layout supplies it.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * guideline10 is typed as plain View while guideline13 is a Guideline, so Guideline methods on
   * guideline10 need a cast.
   */
  @NonNull
  public final View guideline10;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final ImageView imageView109;

  /**
   * Child binding for the include17 subtree; the button-image views are reached through it rather
   * than through fields of this class.
   */
  @NonNull
  public final ButtonImageBinding include17;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerViewPlans;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from the id text_amount, not from an id matching the field name.
   */
  @NonNull
  public final TextView tvKcalLost;

  @NonNull
  public final TextView tvKcalLostSubtext;

  @NonNull
  public final TextView tvPercentComplete;

  @NonNull
  public final TextView tvWeekKcal;

  @NonNull
  public final View view10;

  private ShimmerBlurBinding(@NonNull CoordinatorLayout rootView, @NonNull BlurLayout blurLayout,
      @NonNull Button button, @NonNull CoordinatorLayout coordinator,
      @NonNull ConstraintLayout constraintLayout, @NonNull View guideline10,
      @NonNull Guideline guideline13, @NonNull ImageView imageView109,
      @NonNull ButtonImageBinding include17, @NonNull LinearLayout linearLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerViewPlans,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvKcalLost, @NonNull TextView tvKcalLostSubtext,
      @NonNull TextView tvPercentComplete, @NonNull TextView tvWeekKcal, @NonNull View view10) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.button = button;
    this.coordinator = coordinator;
    this.constraintLayout = constraintLayout;
    this.guideline10 = guideline10;
    this.guideline13 = guideline13;
    this.imageView109 = imageView109;
    this.include17 = include17;
    this.linearLayout = linearLayout;
    this.nestedScrollView = nestedScrollView;
    this.recyclerViewPlans = recyclerViewPlans;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
    this.tvKcalLost = tvKcalLost;
    this.tvKcalLostSubtext = tvKcalLostSubtext;
    this.tvPercentComplete = tvPercentComplete;
    this.tvWeekKcal = tvWeekKcal;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerBlurBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attach; the caller must add
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params. Attaching happens in the branch below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shimmer_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerBlurBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports the id that was being looked up.
    int id;
    missingId: {
      id = R.id.blur_layout;
      BlurLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast runs after the blur_layout and button lookups. A root that is not a
      // CoordinatorLayout passes those checks, then fails here with ClassCastException before the
      // remaining lookups run.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.guideline10;
      View guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.image_view109;
      ImageView imageView109 = ViewBindings.findChildViewById(rootView, id);
      if (imageView109 == null) {
        break missingId;
      }

      id = R.id.include17;
      View include17 = ViewBindings.findChildViewById(rootView, id);
      if (include17 == null) {
        break missingId;
      }
      // Reached only when include17 exists; the subtree is passed to ButtonImageBinding.bind to
      // resolve its own children.
      ButtonImageBinding binding_include17 = ButtonImageBinding.bind(include17);

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view_plans;
      RecyclerView recyclerViewPlans = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPlans == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The toolbar comes from toolbar_main, so if it is missing the error names that resource.
      id = R.id.toolbar_main;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // text_amount backs tvKcalLost; if it is absent, the thrown message names text_amount, which
      // does not match the field name.
      id = R.id.text_amount;
      TextView tvKcalLost = ViewBindings.findChildViewById(rootView, id);
      if (tvKcalLost == null) {
        break missingId;
      }

      id = R.id.tv_kcal_lost_subtext;
      TextView tvKcalLostSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvKcalLostSubtext == null) {
        break missingId;
      }

      id = R.id.tv_percent_complete;
      TextView tvPercentComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentComplete == null) {
        break missingId;
      }

      id = R.id.tv_week_kcal;
      TextView tvWeekKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekKcal == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      // Argument order must match the constructor. There are four TextView arguments, and
      // guideline10 and view10 are both View, so a swap among them would compile and silently bind
      // the wrong views. The root is cast again here for rootView and yields the same object as
      // coordinator.
      return new ShimmerBlurBinding((CoordinatorLayout) rootView, blurLayout, button, coordinator,
          constraintLayout, guideline10, guideline13, imageView109, binding_include17, linearLayout,
          nestedScrollView, recyclerViewPlans, shimmerLayout, toolbar, tvKcalLost,
          tvKcalLostSubtext, tvPercentComplete, tvWeekKcal, view10);
    }
    // id still holds the last value assigned before the break, so the message names the first
    // missing view in lookup order. For example, if tv_percent_complete and view10 are both
    // missing, the lookups stop at tv_percent_complete and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
