package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the included layout layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class IncludedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtBanner;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final ImageView ibDismissNoInternetBanner;

  @NonNull
  public final FrameLayout contentLayout;

  private IncludedLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView txtBanner, @NonNull ImageView imgBanner, @NonNull ImageView ibDismissNoInternetBanner, @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.txtBanner = txtBanner;
    this.imgBanner = imgBanner;
    this.ibDismissNoInternetBanner = ibDismissNoInternetBanner;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_layout_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.txtBanner;
      TextView txtBanner = ViewBindings.findChildViewById(rootView, id);
      if (txtBanner == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.ibDismissNoInternetBanner;
      ImageView ibDismissNoInternetBanner = ViewBindings.findChildViewById(rootView, id);
      if (ibDismissNoInternetBanner == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new IncludedLayoutBinding((LinearLayout) rootView, txtBanner, imgBanner, ibDismissNoInternetBanner, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
