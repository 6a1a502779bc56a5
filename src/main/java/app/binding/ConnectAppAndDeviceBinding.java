package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.obvivio.basic.R;

/** {@link androidx.viewbinding.ViewBinding} for {@code R.layout.connect_app_and_device}. */
public final class ConnectAppAndDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @Nullable
  public final TextView connectedToTitle;

  @Nullable
  public final View connectedToDivider;

  @NonNull
  public final FlexboxLayout llConnectedTo;

  @NonNull
  public final TextView tvDevicesTitle;

  @NonNull
  public final FlexboxLayout llDisconnectedDevices;

  @Nullable
  public final View healthConnectBannerContainer;

  @NonNull
  public final View healthConnectBanner;

  private ConnectAppAndDeviceBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @Nullable TextView connectedToTitle, @Nullable View connectedToDivider,
      @NonNull FlexboxLayout llConnectedTo, @NonNull TextView tvDevicesTitle,
      @NonNull FlexboxLayout llDisconnectedDevices, @Nullable View healthConnectBannerContainer,
      @NonNull View healthConnectBanner) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.connectedToTitle = connectedToTitle;
    this.connectedToDivider = connectedToDivider;
    this.llConnectedTo = llConnectedTo;
    this.tvDevicesTitle = tvDevicesTitle;
    this.llDisconnectedDevices = llDisconnectedDevices;
    this.healthConnectBannerContainer = healthConnectBannerContainer;
    this.healthConnectBanner = healthConnectBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectAppAndDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectAppAndDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connect_app_and_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The title, divider and banner container are optional; every other view must be present. */
  @NonNull
  public static ConnectAppAndDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      TextView connectedToTitle = ViewBindings.findChildViewById(rootView, R.id.connectedToTitle);

      View connectedToDivider = ViewBindings.findChildViewById(rootView, R.id.connectedToDivider);

      id = R.id.llConnectedTo;
      FlexboxLayout llConnectedTo = ViewBindings.findChildViewById(rootView, id);
      if (llConnectedTo == null) {
        break missingId;
      }

      id = R.id.tvDevicesTitle;
      TextView tvDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesTitle == null) {
        break missingId;
      }

      id = R.id.llDisconnectedDevices;
      FlexboxLayout llDisconnectedDevices = ViewBindings.findChildViewById(rootView, id);
      if (llDisconnectedDevices == null) {
        break missingId;
      }

      View healthConnectBannerContainer = ViewBindings.findChildViewById(rootView,
          R.id.healthConnectBannerContainer);

      id = R.id.healthConnectBanner;
      View healthConnectBanner = ViewBindings.findChildViewById(rootView, id);
      if (healthConnectBanner == null) {
        break missingId;
      }

      return new ConnectAppAndDeviceBinding((LinearLayout) rootView, toolbar, connectedToTitle,
          connectedToDivider, llConnectedTo, tvDevicesTitle, llDisconnectedDevices,
          healthConnectBannerContainer, healthConnectBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
