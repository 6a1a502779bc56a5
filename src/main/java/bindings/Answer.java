package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

/** View binding of activity_health_connect_v2_testing (written as the generated bindings are): the views its screen reads. */
public final class Answer implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.Button btnAction;

  @NonNull
  public final android.widget.LinearLayout groupNotConnected;

  @NonNull
  public final android.widget.TextView permissionTitle;

  @NonNull
  public final android.widget.TextView permissionDescription;

  @NonNull
  public final android.widget.TextView healthConnectInfo;

  @NonNull
  public final android.widget.LinearLayout groupVitals;

  @NonNull
  public final android.widget.TextView tvHeartRate;

  @NonNull
  public final android.widget.TextView tvRestingHeartRate;

  @NonNull
  public final android.widget.TextView tvRespiratoryRate;

  @NonNull
  public final android.widget.TextView tvBodyTemperature;

  private Answer(@NonNull android.widget.LinearLayout rootView, androidx.appcompat.widget.Toolbar toolbar, android.widget.Button btnAction, android.widget.LinearLayout groupNotConnected, android.widget.TextView permissionTitle, android.widget.TextView permissionDescription, android.widget.TextView healthConnectInfo, android.widget.LinearLayout groupVitals, android.widget.TextView tvHeartRate, android.widget.TextView tvRestingHeartRate, android.widget.TextView tvRespiratoryRate, android.widget.TextView tvBodyTemperature) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.btnAction = btnAction;
    this.groupNotConnected = groupNotConnected;
    this.permissionTitle = permissionTitle;
    this.permissionDescription = permissionDescription;
    this.healthConnectInfo = healthConnectInfo;
    this.groupVitals = groupVitals;
    this.tvHeartRate = tvHeartRate;
    this.tvRestingHeartRate = tvRestingHeartRate;
    this.tvRespiratoryRate = tvRespiratoryRate;
    this.tvBodyTemperature = tvBodyTemperature;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Answer inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Answer inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_health_connect_v2_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Answer bind(@NonNull View rootView) {
    androidx.appcompat.widget.Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    android.widget.Button btnAction = rootView.findViewById(R.id.btn_action);
    if (btnAction == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_action));
    }
    android.widget.LinearLayout groupNotConnected = rootView.findViewById(R.id.group_not_connected);
    if (groupNotConnected == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_not_connected));
    }
    android.widget.TextView permissionTitle = rootView.findViewById(R.id.permission_title);
    if (permissionTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.permission_title));
    }
    android.widget.TextView permissionDescription = rootView.findViewById(R.id.permission_description);
    if (permissionDescription == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.permission_description));
    }
    android.widget.TextView healthConnectInfo = rootView.findViewById(R.id.health_connect_info);
    if (healthConnectInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.health_connect_info));
    }
    android.widget.LinearLayout groupVitals = rootView.findViewById(R.id.group_vitals);
    if (groupVitals == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_vitals));
    }
    android.widget.TextView tvHeartRate = rootView.findViewById(R.id.tv_heart_rate);
    if (tvHeartRate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_heart_rate));
    }
    android.widget.TextView tvRestingHeartRate = rootView.findViewById(R.id.tv_resting_heart_rate);
    if (tvRestingHeartRate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_resting_heart_rate));
    }
    android.widget.TextView tvRespiratoryRate = rootView.findViewById(R.id.tv_respiratory_rate);
    if (tvRespiratoryRate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_respiratory_rate));
    }
    android.widget.TextView tvBodyTemperature = rootView.findViewById(R.id.tv_body_temperature);
    if (tvBodyTemperature == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_body_temperature));
    }
    return new Answer((android.widget.LinearLayout) rootView, toolbar, btnAction, groupNotConnected, permissionTitle, permissionDescription, healthConnectInfo, groupVitals, tvHeartRate, tvRestingHeartRate, tvRespiratoryRate, tvBodyTemperature);
  }
}
