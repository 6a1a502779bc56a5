/*
 * Keeps direct references to the seven child views of the file_upload layout plus its
 * ConstraintLayout root. inflate creates the tree and delegates to bind, which resolves each child
 * by id in turn and only constructs the object once all are found. The first missing child ends
 * binding with a NullPointerException carrying its resource name.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FileUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final FrameLayout actionFrame;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusView;

  private FileUploadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull FrameLayout progressFrame, @NonNull TextView subtitleView,
      @NonNull FrameLayout actionFrame, @NonNull ImageView iconView,
      @NonNull ProgressBar progressBar, @NonNull TextView statusView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.progressFrame = progressFrame;
    this.subtitleView = subtitleView;
    this.actionFrame = actionFrame;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attaching happens at most once, through
    // the addView below. A null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.file_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // id is overwritten before every lookup, so after a break it names the child that was not
    // found. If only statusView is absent, all six earlier lookups succeed and id ends as
    // R.id.statusView.
    missingId: {
      id = R.id.fileTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.progressFrame;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.fileSubtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.actionFrame;
      FrameLayout actionFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionFrame == null) {
        break missingId;
      }

      id = R.id.fileIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root cast is done last, after every child is found; a root that is not a
      // ConstraintLayout then throws ClassCastException instead of the missing-view error.
      return new FileUploadBinding((ConstraintLayout) rootView, titleView, progressFrame,
          subtitleView, actionFrame, iconView, progressBar, statusView);
    }
    // Reached only by a break; the resource name replaces the raw integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
