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
 * Holds the views of the one connect dashboard card layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class OneConnectDashboardCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPromptCta;

  private OneConnectDashboardCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPromptCta) {
    this.rootView = rootView;
    this.tvPromptCta = tvPromptCta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneConnectDashboardCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneConnectDashboardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_connect_dashboard_card_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneConnectDashboardCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvPromptCta;
      TextView tvPromptCta = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptCta == null) {
        break missingId;
      }

      return new OneConnectDashboardCardBinding((LinearLayout) rootView, tvPromptCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
