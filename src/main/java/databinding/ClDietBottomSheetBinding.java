package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.obvivio.basic.R;

/**
 * Holds the views of the cl diet bottom sheet layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ClDietBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView layoutAnimation;

  private ClDietBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView layoutAnimation) {
    this.rootView = rootView;
    this.layoutAnimation = layoutAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClDietBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClDietBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cl_diet_bottom_sheet_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClDietBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.layoutAnimation;
      LottieAnimationView layoutAnimation = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnimation == null) {
        break missingId;
      }

      return new ClDietBottomSheetBinding((LinearLayout) rootView, layoutAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
