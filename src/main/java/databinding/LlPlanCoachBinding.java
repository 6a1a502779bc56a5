package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the ll plan coach layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LlPlanCoachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bindCoachRecycler;

  private LlPlanCoachBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView bindCoachRecycler) {
    this.rootView = rootView;
    this.bindCoachRecycler = bindCoachRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlPlanCoachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlPlanCoachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ll_plan_coach_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlPlanCoachBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.bindCoachRecycler;
      RecyclerView bindCoachRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bindCoachRecycler == null) {
        break missingId;
      }

      return new LlPlanCoachBinding((LinearLayout) rootView, bindCoachRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
