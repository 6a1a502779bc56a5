package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the layout payment success1 layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LayoutPaymentSuccess1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPaymentSuccess1;

  private LayoutPaymentSuccess1Binding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clPaymentSuccess1) {
    this.rootView = rootView;
    this.clPaymentSuccess1 = clPaymentSuccess1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentSuccess1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentSuccess1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_payment_success1_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentSuccess1Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.clPaymentSuccess1;
      ConstraintLayout clPaymentSuccess1 = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentSuccess1 == null) {
        break missingId;
      }

      return new LayoutPaymentSuccess1Binding((LinearLayout) rootView, clPaymentSuccess1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
