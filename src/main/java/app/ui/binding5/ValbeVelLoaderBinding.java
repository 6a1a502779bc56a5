package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding of the valbe_vel_loader layout: the views its screen reads, looked up by id in bind().
 */
public final class ValbeVelLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivLoader;

  @NonNull
  public final TextView tvLoaderTitle;

  private ValbeVelLoaderBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry, @NonNull ImageView ivLoader, @NonNull TextView tvLoaderTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivLoader = ivLoader;
    this.tvLoaderTitle = tvLoaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValbeVelLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValbeVelLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valbe_vel_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValbeVelLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.valbe_vel_loader_btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.valbe_vel_loader_iv_loader;
      ImageView ivLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivLoader == null) {
        break missingId;
      }

      id = R.id.valbe_vel_loader_tv_loader_title;
      TextView tvLoaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoaderTitle == null) {
        break missingId;
      }

      return new ValbeVelLoaderBinding((LinearLayout) rootView, btnRetry, ivLoader, tvLoaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
