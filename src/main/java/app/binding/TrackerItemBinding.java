package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/** {@link androidx.viewbinding.ViewBinding} for {@code R.layout.tracker_item}. */
public final class TrackerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView trackerImage;

  @NonNull
  public final TextView tvConnectedTrackerDevice;

  @NonNull
  public final TextView tvConnectedTrackerDeviceSyncTime;

  @NonNull
  public final TextView textConnectionState;

  @NonNull
  public final ImageView ivHealthConnectBadge;

  private TrackerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView trackerImage,
      @NonNull TextView tvConnectedTrackerDevice, @NonNull TextView tvConnectedTrackerDeviceSyncTime,
      @NonNull TextView textConnectionState, @NonNull ImageView ivHealthConnectBadge) {
    this.rootView = rootView;
    this.trackerImage = trackerImage;
    this.tvConnectedTrackerDevice = tvConnectedTrackerDevice;
    this.tvConnectedTrackerDeviceSyncTime = tvConnectedTrackerDeviceSyncTime;
    this.textConnectionState = textConnectionState;
    this.ivHealthConnectBadge = ivHealthConnectBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tracker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.trackerImage;
      ImageView trackerImage = ViewBindings.findChildViewById(rootView, id);
      if (trackerImage == null) {
        break missingId;
      }

      id = R.id.tvConnectedTrackerDevice;
      TextView tvConnectedTrackerDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedTrackerDevice == null) {
        break missingId;
      }

      id = R.id.tvConnectedTrackerDeviceSyncTime;
      TextView tvConnectedTrackerDeviceSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedTrackerDeviceSyncTime == null) {
        break missingId;
      }

      id = R.id.textConnectionState;
      TextView textConnectionState = ViewBindings.findChildViewById(rootView, id);
      if (textConnectionState == null) {
        break missingId;
      }

      id = R.id.ivHealthConnectBadge;
      ImageView ivHealthConnectBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivHealthConnectBadge == null) {
        break missingId;
      }

      return new TrackerItemBinding((LinearLayout) rootView, trackerImage,
          tvConnectedTrackerDevice, tvConnectedTrackerDeviceSyncTime, textConnectionState,
          ivHealthConnectBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
