package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the layout rest info layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LayoutRestInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View restInfoAction;

  @NonNull
  public final TextView containerRestInfo;

  private LayoutRestInfoBinding(@NonNull LinearLayout rootView, @NonNull View restInfoAction, @NonNull TextView containerRestInfo) {
    this.rootView = rootView;
    this.restInfoAction = restInfoAction;
    this.containerRestInfo = containerRestInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rest_info_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRestInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.restInfoAction;
      View restInfoAction = ViewBindings.findChildViewById(rootView, id);
      if (restInfoAction == null) {
        break missingId;
      }

      id = R.id.containerRestInfo;
      TextView containerRestInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerRestInfo == null) {
        break missingId;
      }

      return new LayoutRestInfoBinding((LinearLayout) rootView, restInfoAction, containerRestInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
