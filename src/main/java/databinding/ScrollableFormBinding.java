package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the scrollable form layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ScrollableFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ClBillingGpayBinding clBillingGpay;

  @NonNull
  public final ClBillingHmeBinding clBillingHme;

  @NonNull
  public final TextView tvBillingTitle;

  @NonNull
  public final TextView headingOne;

  @NonNull
  public final ConstraintLayout clContainerInformation;

  @NonNull
  public final ConstraintLayout clContainerBilling;

  private ScrollableFormBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull ClBillingGpayBinding clBillingGpay, @NonNull ClBillingHmeBinding clBillingHme, @NonNull TextView tvBillingTitle, @NonNull TextView headingOne, @NonNull ConstraintLayout clContainerInformation, @NonNull ConstraintLayout clContainerBilling) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.clBillingGpay = clBillingGpay;
    this.clBillingHme = clBillingHme;
    this.tvBillingTitle = tvBillingTitle;
    this.headingOne = headingOne;
    this.clContainerInformation = clContainerInformation;
    this.clContainerBilling = clContainerBilling;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scrollable_form_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableFormBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.clBillingGpay;
      View clBillingGpay = ViewBindings.findChildViewById(rootView, id);
      if (clBillingGpay == null) {
        break missingId;
      }
      ClBillingGpayBinding binding_clBillingGpay = ClBillingGpayBinding.bind(clBillingGpay);

      id = R.id.clBillingHme;
      View clBillingHme = ViewBindings.findChildViewById(rootView, id);
      if (clBillingHme == null) {
        break missingId;
      }
      ClBillingHmeBinding binding_clBillingHme = ClBillingHmeBinding.bind(clBillingHme);

      id = R.id.tvBillingTitle;
      TextView tvBillingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTitle == null) {
        break missingId;
      }

      id = R.id.headingOne;
      TextView headingOne = ViewBindings.findChildViewById(rootView, id);
      if (headingOne == null) {
        break missingId;
      }

      id = R.id.clContainerInformation;
      ConstraintLayout clContainerInformation = ViewBindings.findChildViewById(rootView, id);
      if (clContainerInformation == null) {
        break missingId;
      }

      id = R.id.clContainerBilling;
      ConstraintLayout clContainerBilling = ViewBindings.findChildViewById(rootView, id);
      if (clContainerBilling == null) {
        break missingId;
      }

      return new ScrollableFormBinding((LinearLayout) rootView, firstButton, secondButton, binding_clBillingGpay, binding_clBillingHme, tvBillingTitle, headingOne, clContainerInformation, clContainerBilling);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
