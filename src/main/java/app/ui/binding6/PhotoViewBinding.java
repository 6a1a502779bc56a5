/*
 * Binds the photo view layout: a ConstraintLayout root with a PhotoView, a play icon and a
 * progress bar. The one-argument inflate delegates to the three-argument form with no parent and
 * no attaching. That form inflates, optionally adds the root to parent, and calls bind. bind
 * resolves each child by id in order and throws a NullPointerException naming the first missing
 * one.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import io.getstream.photoview.PhotoView;

public final class PhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView galleryContent;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ProgressBar progressBar;

  private PhotoViewBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView galleryContent,
      @NonNull ImageView playIcon, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.galleryContent = galleryContent;
    this.playIcon = playIcon;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container, so whoever adds it later must
   * supply them or accept the container's defaults.
   */
  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted here only for layout params; attaching is done below, so root stays the
    // inflated view.
    View root = inflater.inflate(R.layout.photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.galleryContent;
      PhotoView galleryContent = ViewBindings.findChildViewById(rootView, id);
      if (galleryContent == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // AudioAttachmentBinding binds a view by this same id, but each lookup is scoped to its own
      // root.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast runs after the lookups, so a wrong root type surfaces only once all children
      // exist.
      return new PhotoViewBinding((ConstraintLayout) rootView, galleryContent, playIcon,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
