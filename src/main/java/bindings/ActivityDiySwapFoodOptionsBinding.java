package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

/**
 * View binding of activity_diy_swap_food_options: the DIY swap food options screen's toolbar,
 * search button, shimmer grid and results grid.
 */
public final class ActivityDiySwapFoodOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final RecyclerView rvShimmer;

  @NonNull
  public final RecyclerView rvSwapFoods;

  private ActivityDiySwapFoodOptionsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView searchButton, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull RecyclerView rvShimmer, @NonNull RecyclerView rvSwapFoods) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchButton = searchButton;
    this.shimmerLayout = shimmerLayout;
    this.rvShimmer = rvShimmer;
    this.rvSwapFoods = rvSwapFoods;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiySwapFoodOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_diy_swap_food_options, null, false));
  }

  @NonNull
  public static ActivityDiySwapFoodOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.searchButton;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }
      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      id = R.id.rvShimmer;
      RecyclerView rvShimmer = ViewBindings.findChildViewById(rootView, id);
      if (rvShimmer == null) {
        break missingId;
      }
      id = R.id.rvSwapFoods;
      RecyclerView rvSwapFoods = ViewBindings.findChildViewById(rootView, id);
      if (rvSwapFoods == null) {
        break missingId;
      }
      return new ActivityDiySwapFoodOptionsBinding((LinearLayout) rootView, toolbar, searchButton,
          shimmerLayout, rvShimmer, rvSwapFoods);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
