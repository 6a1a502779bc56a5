package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the legend plans layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LegendPlansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHorizontalPlansScroll;

  @NonNull
  public final NestedScrollView horizontalScroll;

  private LegendPlansBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHorizontalPlansScroll, @NonNull NestedScrollView horizontalScroll) {
    this.rootView = rootView;
    this.llHorizontalPlansScroll = llHorizontalPlansScroll;
    this.horizontalScroll = horizontalScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegendPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegendPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.legend_plans_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegendPlansBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.llHorizontalPlansScroll;
      LinearLayout llHorizontalPlansScroll = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontalPlansScroll == null) {
        break missingId;
      }

      id = R.id.horizontalScroll;
      NestedScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      return new LegendPlansBinding((LinearLayout) rootView, llHorizontalPlansScroll, horizontalScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
