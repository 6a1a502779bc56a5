package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.obvivio.basic.R;

/**
 * Holds the views of the show more layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ShowMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShowMoreMeals;

  @NonNull
  public final ShimmerFrameLayout shimmerShowMore;

  private ShowMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShowMoreMeals, @NonNull ShimmerFrameLayout shimmerShowMore) {
    this.rootView = rootView;
    this.tvShowMoreMeals = tvShowMoreMeals;
    this.shimmerShowMore = shimmerShowMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.show_more_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowMoreBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvShowMoreMeals;
      TextView tvShowMoreMeals = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMoreMeals == null) {
        break missingId;
      }

      id = R.id.shimmerShowMore;
      ShimmerFrameLayout shimmerShowMore = ViewBindings.findChildViewById(rootView, id);
      if (shimmerShowMore == null) {
        break missingId;
      }

      return new ShowMoreBinding((LinearLayout) rootView, tvShowMoreMeals, shimmerShowMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
