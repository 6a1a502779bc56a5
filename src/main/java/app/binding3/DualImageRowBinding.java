package app.binding3;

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
 * View binding of dual_image_row: a payment or header row with an icon, a title, a subtitle and a
 * delete icon; the root LinearLayout is llRootview.
 */
public final class DualImageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRootview;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvPaymentTitle;

  @NonNull
  public final TextView tvPaymentSubTitle;

  @NonNull
  public final ImageView ivDeleteIcon;

  private DualImageRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRootview,
      @NonNull ImageView ivIcon, @NonNull TextView tvPaymentTitle,
      @NonNull TextView tvPaymentSubTitle, @NonNull ImageView ivDeleteIcon) {
    this.rootView = rootView;
    this.llRootview = llRootview;
    this.ivIcon = ivIcon;
    this.tvPaymentTitle = tvPaymentTitle;
    this.tvPaymentSubTitle = tvPaymentSubTitle;
    this.ivDeleteIcon = ivDeleteIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dual_image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualImageRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvPaymentTitle;
      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentSubTitle;
      TextView tvPaymentSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentSubTitle == null) {
        break missingId;
      }

      id = R.id.ivDeleteIcon;
      ImageView ivDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteIcon == null) {
        break missingId;
      }

      LinearLayout llRootview = (LinearLayout) rootView;
      return new DualImageRowBinding(llRootview, llRootview, ivIcon, tvPaymentTitle,
          tvPaymentSubTitle, ivDeleteIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
