package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binds activity_plansv2_choose_iot: the plan's device picker (toolbar, device list, the total row and the done button).
 */
public final class ActivityPlansv2ChooseIotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final LinearLayout totalContainer;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final Button btnDone;

  private ActivityPlansv2ChooseIotBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView rvDevices, @NonNull LinearLayout totalContainer, @NonNull TextView tvTotalAmount,
      @NonNull Button btnDone) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvDevices = rvDevices;
    this.totalContainer = totalContainer;
    this.tvTotalAmount = tvTotalAmount;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlansv2ChooseIotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlansv2ChooseIotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_plansv2_choose_iot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlansv2ChooseIotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }
      id = R.id.total_container;
      LinearLayout totalContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalContainer == null) {
        break missingId;
      }
      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }
      return new ActivityPlansv2ChooseIotBinding((LinearLayout) rootView, toolbar, rvDevices, totalContainer, tvTotalAmount, btnDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
