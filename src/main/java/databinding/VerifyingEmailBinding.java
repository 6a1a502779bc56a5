package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the verifying email layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class VerifyingEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VerifyingEmailProgressBinding includeProgress;

  @NonNull
  public final TextView tvEmailInfo;

  @NonNull
  public final TextView tvEmailInfoSub;

  private VerifyingEmailBinding(@NonNull FrameLayout rootView,
      @NonNull VerifyingEmailProgressBinding includeProgress, @NonNull TextView tvEmailInfo,
      @NonNull TextView tvEmailInfoSub) {
    this.rootView = rootView;
    this.includeProgress = includeProgress;
    this.tvEmailInfo = tvEmailInfo;
    this.tvEmailInfoSub = tvEmailInfoSub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyingEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyingEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verifying_email_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyingEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeProgress;
      View includeProgress = ViewBindings.findChildViewById(rootView, id);
      if (includeProgress == null) {
        break missingId;
      }
      VerifyingEmailProgressBinding binding_includeProgress =
          VerifyingEmailProgressBinding.bind(includeProgress);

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

      return new VerifyingEmailBinding((FrameLayout) rootView, binding_includeProgress,
          tvEmailInfo, tvEmailInfoSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
