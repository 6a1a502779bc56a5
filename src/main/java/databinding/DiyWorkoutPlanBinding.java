package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the diy workout plan layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class DiyWorkoutPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final LayoutRestInfoBinding layoutRestInfo;

  @NonNull
  public final LayoutDataErrorBinding layoutDataError;

  @NonNull
  public final FrameLayout layoutPlaceholder;

  private DiyWorkoutPlanBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvContainer, @NonNull SwipeRefreshLayout pullToRefresh, @NonNull LayoutRestInfoBinding layoutRestInfo, @NonNull LayoutDataErrorBinding layoutDataError, @NonNull FrameLayout layoutPlaceholder) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.pullToRefresh = pullToRefresh;
    this.layoutRestInfo = layoutRestInfo;
    this.layoutDataError = layoutDataError;
    this.layoutPlaceholder = layoutPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyWorkoutPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyWorkoutPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diy_workout_plan_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyWorkoutPlanBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.rvContainer;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.layoutRestInfo;
      View layoutRestInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRestInfo == null) {
        break missingId;
      }
      LayoutRestInfoBinding binding_layoutRestInfo = LayoutRestInfoBinding.bind(layoutRestInfo);

      id = R.id.layoutDataError;
      View layoutDataError = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataError == null) {
        break missingId;
      }
      LayoutDataErrorBinding binding_layoutDataError = LayoutDataErrorBinding.bind(layoutDataError);

      id = R.id.layoutPlaceholder;
      FrameLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      return new DiyWorkoutPlanBinding((LinearLayout) rootView, rvContainer, pullToRefresh, binding_layoutRestInfo, binding_layoutDataError, layoutPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
