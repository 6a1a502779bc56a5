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
 * Holds the views of the analytics log item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class AnalyticsLogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAnalyticsInfo;

  @NonNull
  public final TextView tvAnalyticsInfoExpanded;

  @NonNull
  public final TextView chipAnalyticsInfoTime;

  @NonNull
  public final TextView tvTimePrev;

  @NonNull
  public final View vBg;

  private AnalyticsLogItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAnalyticsInfo, @NonNull TextView tvAnalyticsInfoExpanded, @NonNull TextView chipAnalyticsInfoTime, @NonNull TextView tvTimePrev, @NonNull View vBg) {
    this.rootView = rootView;
    this.tvAnalyticsInfo = tvAnalyticsInfo;
    this.tvAnalyticsInfoExpanded = tvAnalyticsInfoExpanded;
    this.chipAnalyticsInfoTime = chipAnalyticsInfoTime;
    this.tvTimePrev = tvTimePrev;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalyticsLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalyticsLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.analytics_log_item_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalyticsLogItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvAnalyticsInfo;
      TextView tvAnalyticsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyticsInfo == null) {
        break missingId;
      }

      id = R.id.tvAnalyticsInfoExpanded;
      TextView tvAnalyticsInfoExpanded = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyticsInfoExpanded == null) {
        break missingId;
      }

      id = R.id.chipAnalyticsInfoTime;
      TextView chipAnalyticsInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (chipAnalyticsInfoTime == null) {
        break missingId;
      }

      id = R.id.tvTimePrev;
      TextView tvTimePrev = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePrev == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      return new AnalyticsLogItemBinding((LinearLayout) rootView, tvAnalyticsInfo, tvAnalyticsInfoExpanded, chipAnalyticsInfoTime, tvTimePrev, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
