package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the email verification failed layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class EmailVerificationFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmailInfo;

  @NonNull
  public final TextView tvEmailInfoSub;

  @NonNull
  public final Button btnResendEmail;

  @NonNull
  public final LayoutIconBinding layoutIcon;

  private EmailVerificationFailedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmailInfo, @NonNull TextView tvEmailInfoSub, @NonNull Button btnResendEmail, @NonNull LayoutIconBinding layoutIcon) {
    this.rootView = rootView;
    this.tvEmailInfo = tvEmailInfo;
    this.tvEmailInfoSub = tvEmailInfoSub;
    this.btnResendEmail = btnResendEmail;
    this.layoutIcon = layoutIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailVerificationFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailVerificationFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.email_verification_failed_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailVerificationFailedBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvEmailInfo;
      TextView tvEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailInfo == null) {
        break missingId;
      }

      id = R.id.tvEmailInfoSub;
      TextView tvEmailInfoSub = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailInfoSub == null) {
        break missingId;
      }

      id = R.id.btnResendEmail;
      Button btnResendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnResendEmail == null) {
        break missingId;
      }

      id = R.id.layoutIcon;
      View layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }
      LayoutIconBinding binding_layoutIcon = LayoutIconBinding.bind(layoutIcon);

      return new EmailVerificationFailedBinding((LinearLayout) rootView, tvEmailInfo, tvEmailInfoSub, btnResendEmail, binding_layoutIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
