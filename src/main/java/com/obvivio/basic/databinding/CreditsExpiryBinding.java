package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the credits expiry layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CreditsExpiryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout itlCreditExpiry;

  @NonNull
  public final Button btnExpiryCta;

  @NonNull
  public final TextView tvCreditExpiryText;

  private CreditsExpiryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout itlCreditExpiry, @NonNull Button btnExpiryCta, @NonNull TextView tvCreditExpiryText) {
    this.rootView = rootView;
    this.itlCreditExpiry = itlCreditExpiry;
    this.btnExpiryCta = btnExpiryCta;
    this.tvCreditExpiryText = tvCreditExpiryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditsExpiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditsExpiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.credits_expiry_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditsExpiryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.itlCreditExpiry;
      FrameLayout itlCreditExpiry = ViewBindings.findChildViewById(rootView, id);
      if (itlCreditExpiry == null) {
        break missingId;
      }

      id = R.id.btn_expiry_cta;
      Button btnExpiryCta = ViewBindings.findChildViewById(rootView, id);
      if (btnExpiryCta == null) {
        break missingId;
      }

      id = R.id.tvCreditExpiryText;
      TextView tvCreditExpiryText = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditExpiryText == null) {
        break missingId;
      }

      return new CreditsExpiryBinding((LinearLayout) rootView, itlCreditExpiry, btnExpiryCta, tvCreditExpiryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
