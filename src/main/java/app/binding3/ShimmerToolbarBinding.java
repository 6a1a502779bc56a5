/*
 * Gives typed access to the shimmer_toolbar layout: a CoordinatorLayout with a toolbar, a shimmer
 * placeholder, a list, dividers, action containers, error and progress views, and an included plan
 * details card. Both inflate forms build the tree detached and pass it to bind. bind looks up
 * fourteen ids in a fixed order, reuses the root as layoutCoordinator, and hands the included card
 * to PlanDetailsCardBinding.bind. The first absent id ends bind with a NullPointerException naming
 * it; otherwise every field is set once and never changes.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class ShimmerToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonAction;

  /**
   * This is the same object as the root, not a child.
   */
  @NonNull
  public final CoordinatorLayout layoutCoordinator;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewDividerBottom;

  @NonNull
  public final View viewDividerTop;

  @NonNull
  public final LinearLayout containerActions;

  @NonNull
  public final LinearLayout containerConcierge;

  @NonNull
  public final LinearLayout containerSupport;

  /**
   * Typed TextView, unlike the three LinearLayout containers above, so the view with the resume id
   * must be a TextView or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView containerResume;

  @NonNull
  public final View errorContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View retryButton;

  /**
   * Holds a nested binding for an included layout rather than a view. It is created by
   * PlanDetailsCardBinding.bind on the include's root view.
   */
  @NonNull
  public final PlanDetailsCardBinding planDetailsInclude;

  private ShimmerToolbarBinding(@NonNull CoordinatorLayout rootView, @NonNull Button buttonAction,
      @NonNull CoordinatorLayout layoutCoordinator, @NonNull RecyclerView recyclerList,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Toolbar toolbar,
      @NonNull View viewDividerBottom, @NonNull View viewDividerTop, @NonNull LinearLayout containerActions, @NonNull LinearLayout containerConcierge, @NonNull LinearLayout containerSupport, @NonNull TextView containerResume, @NonNull View errorContainer, @NonNull ProgressBar progressBar, @NonNull View retryButton,
      @NonNull PlanDetailsCardBinding planDetailsInclude) {
    // The assignments are independent, so storing planDetailsInclude first has no effect on the
    // result.
    this.planDetailsInclude = planDetailsInclude;
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.layoutCoordinator = layoutCoordinator;
    this.recyclerList = recyclerList;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
    this.viewDividerBottom = viewDividerBottom;
    this.viewDividerTop = viewDividerTop;
    this.containerActions = containerActions;
    this.containerConcierge = containerConcierge;
    this.containerSupport = containerSupport;
    this.containerResume = containerResume;
    this.errorContainer = errorContainer;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerToolbarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.resIdButtonAction;
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      // The root is both rootView and layoutCoordinator; this cast throws ClassCastException for
      // any other root type, after the button lookup.
      CoordinatorLayout layoutCoordinator = (CoordinatorLayout) rootView;

      id = R.id.resIdRecyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.resIdShimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.resIdToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.resIdViewDividerBottom;
      View viewDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerBottom == null) {
        break missingId;
      }

      id = R.id.resIdViewDividerTop;
      View viewDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTop == null) {
        break missingId;
      }

      // The three containers must be LinearLayouts. The order actions, concierge, support decides
      // which one is reported when several are missing.
      id = R.id.shimmer_toolbar_container_actions;

      LinearLayout containerActions = ViewBindings.findChildViewById(rootView, id);

      if (containerActions == null) {

        break missingId;

      }


      id = R.id.shimmer_toolbar_container_concierge;


      LinearLayout containerConcierge = ViewBindings.findChildViewById(rootView, id);


      if (containerConcierge == null) {


        break missingId;


      }



      id = R.id.shimmer_toolbar_container_support;



      LinearLayout containerSupport = ViewBindings.findChildViewById(rootView, id);



      if (containerSupport == null) {



        break missingId;



      }




      id = R.id.shimmer_toolbar_container_resume;




      TextView containerResume = ViewBindings.findChildViewById(rootView, id);




      if (containerResume == null) {




        break missingId;




      }





      // errorContainer and retryButton are typed as plain View, so a view of any class with these
      // ids is accepted.
      id = R.id.shimmer_toolbar_error_container;





      View errorContainer = ViewBindings.findChildViewById(rootView, id);





      if (errorContainer == null) {





        break missingId;





      }






      id = R.id.shimmer_toolbar_progress_bar;






      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);






      if (progressBar == null) {






        break missingId;






      }







      id = R.id.shimmer_toolbar_retry_button;







      View retryButton = ViewBindings.findChildViewById(rootView, id);







      if (retryButton == null) {







        break missingId;







      }








      id = R.id.shimmer_toolbar_plan_details;
      // The include is first found as an ordinary view, so a missing include reports its own id
      // through the shared error path and never reaches the nested bind.
      View planDetailsIncludeView = ViewBindings.findChildViewById(rootView, id);
      if (planDetailsIncludeView == null) {
        break missingId;
      }
      // Exceptions thrown by the nested bind are not caught here, so they propagate out of this
      // bind unchanged.
      PlanDetailsCardBinding planDetailsInclude = PlanDetailsCardBinding.bind(planDetailsIncludeView);

      return new ShimmerToolbarBinding((CoordinatorLayout) rootView, buttonAction,
          layoutCoordinator, recyclerList, shimmerLayout, toolbar, viewDividerBottom,
          viewDividerTop, containerActions, containerConcierge, containerSupport, containerResume, errorContainer, progressBar, retryButton, planDetailsInclude);
    }
    // id still holds the last id tried; for example, a missing retry button reports the
    // shimmer_toolbar_retry_button entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShimmerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorter form for callers without a parent: the root gets no layout params from a parent
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the view handed to bind is always the layout
    // root, which bind needs for its casts and lookups.
    View root = inflater.inflate(R.layout.shimmer_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
