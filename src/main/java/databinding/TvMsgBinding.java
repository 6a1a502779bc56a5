package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the tv msg layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class TvMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View autoLinkMask;

  @NonNull
  public final View setLinksClickable;

  private TvMsgBinding(@NonNull LinearLayout rootView, @NonNull View autoLinkMask, @NonNull View setLinksClickable) {
    this.rootView = rootView;
    this.autoLinkMask = autoLinkMask;
    this.setLinksClickable = setLinksClickable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_msg_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvMsgBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.autoLinkMask;
      View autoLinkMask = ViewBindings.findChildViewById(rootView, id);
      if (autoLinkMask == null) {
        break missingId;
      }

      id = R.id.setLinksClickable;
      View setLinksClickable = ViewBindings.findChildViewById(rootView, id);
      if (setLinksClickable == null) {
        break missingId;
      }

      return new TvMsgBinding((LinearLayout) rootView, autoLinkMask, setLinksClickable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
