package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the overlay binding layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class OverlayBindingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View draftStatus;

  @NonNull
  public final FrameLayout engagementContainer;

  @NonNull
  public final TextView tvFeedLikes;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivShare;

  private OverlayBindingBinding(@NonNull LinearLayout rootView, @NonNull View draftStatus, @NonNull FrameLayout engagementContainer, @NonNull TextView tvFeedLikes, @NonNull TextView tvComments, @NonNull ImageView ivLike, @NonNull ImageView ivComment, @NonNull ImageView ivShare) {
    this.rootView = rootView;
    this.draftStatus = draftStatus;
    this.engagementContainer = engagementContainer;
    this.tvFeedLikes = tvFeedLikes;
    this.tvComments = tvComments;
    this.ivLike = ivLike;
    this.ivComment = ivComment;
    this.ivShare = ivShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_binding_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayBindingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.draftStatus;
      View draftStatus = ViewBindings.findChildViewById(rootView, id);
      if (draftStatus == null) {
        break missingId;
      }

      id = R.id.engagementContainer;
      FrameLayout engagementContainer = ViewBindings.findChildViewById(rootView, id);
      if (engagementContainer == null) {
        break missingId;
      }

      id = R.id.tvFeedLikes;
      TextView tvFeedLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedLikes == null) {
        break missingId;
      }

      id = R.id.tvComments;
      TextView tvComments = ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      return new OverlayBindingBinding((LinearLayout) rootView, draftStatus, engagementContainer, tvFeedLikes, tvComments, ivLike, ivComment, ivShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
