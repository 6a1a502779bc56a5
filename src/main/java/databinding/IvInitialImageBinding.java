package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the iv initial image layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class IvInitialImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View pivotX;

  @NonNull
  public final View pivotY;

  private IvInitialImageBinding(@NonNull LinearLayout rootView, @NonNull View pivotX, @NonNull View pivotY) {
    this.rootView = rootView;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IvInitialImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IvInitialImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iv_initial_image_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IvInitialImageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.pivotX;
      View pivotX = ViewBindings.findChildViewById(rootView, id);
      if (pivotX == null) {
        break missingId;
      }

      id = R.id.pivotY;
      View pivotY = ViewBindings.findChildViewById(rootView, id);
      if (pivotY == null) {
        break missingId;
      }

      return new IvInitialImageBinding((LinearLayout) rootView, pivotX, pivotY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
