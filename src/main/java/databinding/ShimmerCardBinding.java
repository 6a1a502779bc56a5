package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/**
 * Holds the views of the shimmer card layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ShimmerCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShimmerFrameLayout sflDashboardBanner;

  @NonNull
  public final MaterialCardView cvHookBanner;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ShimmerCardBinding(@NonNull LinearLayout rootView, @NonNull ShimmerFrameLayout sflDashboardBanner, @NonNull MaterialCardView cvHookBanner, @NonNull ImageView photo, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.sflDashboardBanner = sflDashboardBanner;
    this.cvHookBanner = cvHookBanner;
    this.photo = photo;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_card_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.sflDashboardBanner;
      ShimmerFrameLayout sflDashboardBanner = ViewBindings.findChildViewById(rootView, id);
      if (sflDashboardBanner == null) {
        break missingId;
      }

      id = R.id.cvHookBanner;
      MaterialCardView cvHookBanner = ViewBindings.findChildViewById(rootView, id);
      if (cvHookBanner == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ShimmerCardBinding((LinearLayout) rootView, sflDashboardBanner, cvHookBanner, photo, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
