package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.obvivio.basic.R;

/**
 * Holds the views of the included section layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class IncludedSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutPaymentSuccess1Binding layoutPaymentSuccess1;

  @NonNull
  public final LayoutPaymentSuccess2Binding layoutPaymentSuccess2;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private IncludedSectionBinding(@NonNull LinearLayout rootView, @NonNull LayoutPaymentSuccess1Binding layoutPaymentSuccess1, @NonNull LayoutPaymentSuccess2Binding layoutPaymentSuccess2, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.layoutPaymentSuccess1 = layoutPaymentSuccess1;
    this.layoutPaymentSuccess2 = layoutPaymentSuccess2;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_section_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedSectionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.layoutPaymentSuccess1;
      View layoutPaymentSuccess1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentSuccess1 == null) {
        break missingId;
      }
      LayoutPaymentSuccess1Binding binding_layoutPaymentSuccess1 = LayoutPaymentSuccess1Binding.bind(layoutPaymentSuccess1);

      id = R.id.layoutPaymentSuccess2;
      View layoutPaymentSuccess2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentSuccess2 == null) {
        break missingId;
      }
      LayoutPaymentSuccess2Binding binding_layoutPaymentSuccess2 = LayoutPaymentSuccess2Binding.bind(layoutPaymentSuccess2);

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new IncludedSectionBinding((LinearLayout) rootView, binding_layoutPaymentSuccess1, binding_layoutPaymentSuccess2, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
