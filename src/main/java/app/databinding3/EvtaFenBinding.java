package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import com.obvivio.exoplayer.VideoPlayer;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the evta_fen_binding layout, found once at bind time; every field is non-null after
 * construction.
 */
public final class EvtaFenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backCta;

  @NonNull
  public final TextView primaryCta;

  @NonNull
  public final ImageView ivPrimaryThumb;

  @NonNull
  public final TextView tvPrimaryText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final VideoPlayer videoPlayer;

  private EvtaFenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backCta, @NonNull TextView primaryCta, @NonNull ImageView ivPrimaryThumb, @NonNull TextView tvPrimaryText, @NonNull ImageView thumbnail, @NonNull ProgressBar progressBar, @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.backCta = backCta;
    this.primaryCta = primaryCta;
    this.ivPrimaryThumb = ivPrimaryThumb;
    this.tvPrimaryText = tvPrimaryText;
    this.thumbnail = thumbnail;
    this.progressBar = progressBar;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvtaFenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvtaFenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evta_fen_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvtaFenBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.back_cta;
      TextView backCta = ViewBindings.findChildViewById(rootView, id);
      if (backCta == null) {
        break missingId;
      }

      id = R.id.primary_cta;
      TextView primaryCta = ViewBindings.findChildViewById(rootView, id);
      if (primaryCta == null) {
        break missingId;
      }

      id = R.id.iv_primary_thumb;
      ImageView ivPrimaryThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivPrimaryThumb == null) {
        break missingId;
      }

      id = R.id.tv_primary_text;
      TextView tvPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimaryText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new EvtaFenBinding((ConstraintLayout) rootView, backCta, primaryCta, ivPrimaryThumb, tvPrimaryText, thumbnail, progressBar, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
