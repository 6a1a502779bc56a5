package app.binding3;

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
 * Binding of the rate_zenve_tec layout: the views its screen reads, looked up by id in bind().
 */
public final class RateZenveTecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRatingBottomsheet;

  @NonNull
  public final TextView tvRatePlan;

  @NonNull
  public final ImageView ivClose;

  private RateZenveTecBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flRatingBottomsheet, @NonNull TextView tvRatePlan, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.flRatingBottomsheet = flRatingBottomsheet;
    this.tvRatePlan = tvRatePlan;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateZenveTecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateZenveTecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rate_zenve_tec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateZenveTecBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rate_zenve_tec_fl_rating_bottomsheet;
      FrameLayout flRatingBottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (flRatingBottomsheet == null) {
        break missingId;
      }

      id = R.id.rate_zenve_tec_tv_rate_plan;
      TextView tvRatePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvRatePlan == null) {
        break missingId;
      }

      id = R.id.rate_zenve_tec_iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new RateZenveTecBinding((LinearLayout) rootView, flRatingBottomsheet, tvRatePlan, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
