package inboundcallbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Holds the views of the inbound call info page (VelnoRexActivity): close, the features list, the call card
 * (thumb, title, subtitle, wait time, call button); found once at bind time, every field non-null after construction.
 */
public final class ActivityVelnoRexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final CardView cvCall;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvCtaTitle;

  @NonNull
  public final TextView tvCtaSubTitle;

  @NonNull
  public final TextView tvWaitTime;

  @NonNull
  public final Button btnCta;

  private ActivityVelnoRexBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView rvFeatures, @NonNull CardView cvCall, @NonNull ImageView ivThumb, @NonNull TextView tvCtaTitle, @NonNull TextView tvCtaSubTitle, @NonNull TextView tvWaitTime, @NonNull Button btnCta) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvFeatures = rvFeatures;
    this.cvCall = cvCall;
    this.ivThumb = ivThumb;
    this.tvCtaTitle = tvCtaTitle;
    this.tvCtaSubTitle = tvCtaSubTitle;
    this.tvWaitTime = tvWaitTime;
    this.btnCta = btnCta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVelnoRexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVelnoRexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_velno_rex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVelnoRexBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_features;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.cv_call;
      CardView cvCall = ViewBindings.findChildViewById(rootView, id);
      if (cvCall == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_cta_title;
      TextView tvCtaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCtaTitle == null) {
        break missingId;
      }

      id = R.id.tv_cta_sub_title;
      TextView tvCtaSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCtaSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_wait_time;
      TextView tvWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTime == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      Button btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      return new ActivityVelnoRexBinding((LinearLayout) rootView, ivClose, rvFeatures, cvCall, ivThumb, tvCtaTitle, tvCtaSubTitle, tvWaitTime, btnCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
