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
 * Binding of the nps_share_row layout: the views its screen reads, looked up by id in bind().
 */
public final class NpsShareRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dashboardButton;

  @NonNull
  public final Button genericShareButton;

  @NonNull
  public final Button referButton;

  @NonNull
  public final Button whatsAppShareButton;

  private NpsShareRowBinding(@NonNull LinearLayout rootView, @NonNull Button dashboardButton, @NonNull Button genericShareButton, @NonNull Button referButton, @NonNull Button whatsAppShareButton) {
    this.rootView = rootView;
    this.dashboardButton = dashboardButton;
    this.genericShareButton = genericShareButton;
    this.referButton = referButton;
    this.whatsAppShareButton = whatsAppShareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NpsShareRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NpsShareRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nps_share_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NpsShareRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nps_share_row_dashboard_button;
      Button dashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (dashboardButton == null) {
        break missingId;
      }

      id = R.id.nps_share_row_generic_share_button;
      Button genericShareButton = ViewBindings.findChildViewById(rootView, id);
      if (genericShareButton == null) {
        break missingId;
      }

      id = R.id.nps_share_row_refer_button;
      Button referButton = ViewBindings.findChildViewById(rootView, id);
      if (referButton == null) {
        break missingId;
      }

      id = R.id.nps_share_row_whats_app_share_button;
      Button whatsAppShareButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppShareButton == null) {
        break missingId;
      }

      return new NpsShareRowBinding((LinearLayout) rootView, dashboardButton, genericShareButton, referButton, whatsAppShareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
