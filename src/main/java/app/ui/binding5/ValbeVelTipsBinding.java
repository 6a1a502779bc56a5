package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding of the valbe_vel_tips layout: the views its screen reads, looked up by id in bind().
 */
public final class ValbeVelTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTipsNext;

  @NonNull
  public final RecyclerView rvTips;

  @NonNull
  public final TextView tvTipsDesc;

  @NonNull
  public final TextView tvTipsTitle;

  private ValbeVelTipsBinding(@NonNull LinearLayout rootView, @NonNull Button btnTipsNext, @NonNull RecyclerView rvTips, @NonNull TextView tvTipsDesc, @NonNull TextView tvTipsTitle) {
    this.rootView = rootView;
    this.btnTipsNext = btnTipsNext;
    this.rvTips = rvTips;
    this.tvTipsDesc = tvTipsDesc;
    this.tvTipsTitle = tvTipsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValbeVelTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValbeVelTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valbe_vel_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValbeVelTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.valbe_vel_tips_btn_tips_next;
      Button btnTipsNext = ViewBindings.findChildViewById(rootView, id);
      if (btnTipsNext == null) {
        break missingId;
      }

      id = R.id.valbe_vel_tips_rv_tips;
      RecyclerView rvTips = ViewBindings.findChildViewById(rootView, id);
      if (rvTips == null) {
        break missingId;
      }

      id = R.id.valbe_vel_tips_tv_tips_desc;
      TextView tvTipsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsDesc == null) {
        break missingId;
      }

      id = R.id.valbe_vel_tips_tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      return new ValbeVelTipsBinding((LinearLayout) rootView, btnTipsNext, rvTips, tvTipsDesc, tvTipsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
