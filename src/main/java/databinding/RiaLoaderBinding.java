package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the ria loader layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RiaLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final AdapterViewFlipper adapterViewFlipper;

  private RiaLoaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLoading,
      @NonNull AdapterViewFlipper adapterViewFlipper) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.adapterViewFlipper = adapterViewFlipper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiaLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiaLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ria_loader_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiaLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.adapterViewFlipper;
      AdapterViewFlipper adapterViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewFlipper == null) {
        break missingId;
      }

      return new RiaLoaderBinding((FrameLayout) rootView, flLoading, adapterViewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
