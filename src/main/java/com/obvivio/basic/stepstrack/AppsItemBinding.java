package com.obvivio.basic.stepstrack;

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

/**
 * Binds apps_devices_item: one tracker of the apps and devices list (icon, name, pro badge, connected mark, Google Fit message, migration banner and the Health Connect status row).
 */
public final class AppsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final ImageView ivConnected;

  @NonNull
  public final TextView tvGoogleFitMessage;

  @NonNull
  public final ImageView ivPhoneMigration;

  @NonNull
  public final LinearLayout llHealthConnectStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ImageView supportIcon;

  private AppsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull TextView tvPro, @NonNull ImageView ivConnected, @NonNull TextView tvGoogleFitMessage, @NonNull ImageView ivPhoneMigration, @NonNull LinearLayout llHealthConnectStatus, @NonNull TextView tvStatus, @NonNull ImageView supportIcon) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvPro = tvPro;
    this.ivConnected = ivConnected;
    this.tvGoogleFitMessage = tvGoogleFitMessage;
    this.ivPhoneMigration = ivPhoneMigration;
    this.llHealthConnectStatus = llHealthConnectStatus;
    this.tvStatus = tvStatus;
    this.supportIcon = supportIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.apps_devices_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tvPro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }
      id = R.id.ivConnected;
      ImageView ivConnected = ViewBindings.findChildViewById(rootView, id);
      if (ivConnected == null) {
        break missingId;
      }
      id = R.id.tvGoogleFitMessage;
      TextView tvGoogleFitMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleFitMessage == null) {
        break missingId;
      }
      id = R.id.ivPhoneMigration;
      ImageView ivPhoneMigration = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneMigration == null) {
        break missingId;
      }
      id = R.id.llHealthConnectStatus;
      LinearLayout llHealthConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (llHealthConnectStatus == null) {
        break missingId;
      }
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      id = R.id.supportIcon;
      ImageView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }
      return new AppsItemBinding((LinearLayout) rootView, ivIcon, tvName, tvPro, ivConnected, tvGoogleFitMessage, ivPhoneMigration, llHealthConnectStatus, tvStatus, supportIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
