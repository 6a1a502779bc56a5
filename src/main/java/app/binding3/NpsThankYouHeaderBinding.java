package app.binding3;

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
 * Binding of the nps_thank_you_header layout: the views its screen reads, looked up by id in bind().
 */
public final class NpsThankYouHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button thankYouDashboardButton;

  private NpsThankYouHeaderBinding(@NonNull LinearLayout rootView, @NonNull Button thankYouDashboardButton) {
    this.rootView = rootView;
    this.thankYouDashboardButton = thankYouDashboardButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NpsThankYouHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NpsThankYouHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nps_thank_you_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NpsThankYouHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nps_thank_you_header_thank_you_dashboard_button;
      Button thankYouDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (thankYouDashboardButton == null) {
        break missingId;
      }

      return new NpsThankYouHeaderBinding((LinearLayout) rootView, thankYouDashboardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
