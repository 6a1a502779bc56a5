package com.obvivio.riainsights.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * The offline header of the meal insights screen: shown instead of the pager when there is no
 * network, with a button to the basic (offline) insights and one to the Wi-Fi settings.
 */
public final class LayoutInsightOfflineHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button offlineInsightButton;

  @NonNull
  public final Button wifiSettingsButton;

  private LayoutInsightOfflineHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button offlineInsightButton, @NonNull Button wifiSettingsButton) {
    this.rootView = rootView;
    this.offlineInsightButton = offlineInsightButton;
    this.wifiSettingsButton = wifiSettingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInsightOfflineHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.offlineInsightButton;
      Button offlineInsightButton = ViewBindings.findChildViewById(rootView, id);
      if (offlineInsightButton == null) {
        break missingId;
      }

      id = R.id.wifiSettingsButton;
      Button wifiSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingsButton == null) {
        break missingId;
      }

      return new LayoutInsightOfflineHeaderBinding((LinearLayout) rootView, offlineInsightButton,
          wifiSettingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
