package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the header binding layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class HeaderBindingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final View shareViewNotTracked;

  private HeaderBindingBinding(@NonNull LinearLayout rootView, @NonNull Button shareButton, @NonNull View shareViewNotTracked) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.shareViewNotTracked = shareViewNotTracked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_binding_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBindingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareViewNotTracked;
      View shareViewNotTracked = ViewBindings.findChildViewById(rootView, id);
      if (shareViewNotTracked == null) {
        break missingId;
      }

      return new HeaderBindingBinding((LinearLayout) rootView, shareButton, shareViewNotTracked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
