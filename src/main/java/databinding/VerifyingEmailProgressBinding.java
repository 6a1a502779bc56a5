package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the progress image included in the verifying email layout.
 */
public final class VerifyingEmailProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivProgress;

  private VerifyingEmailProgressBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivProgress) {
    this.rootView = rootView;
    this.ivProgress = ivProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyingEmailProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyingEmailProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verifying_email_progress_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyingEmailProgressBinding bind(@NonNull View rootView) {
    int id = R.id.ivProgress;
    ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
    if (ivProgress == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new VerifyingEmailProgressBinding((FrameLayout) rootView, ivProgress);
  }
}
