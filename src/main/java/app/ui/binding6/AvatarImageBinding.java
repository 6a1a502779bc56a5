/*
 * Binds the views of the avatar_image layout into one object, so callers reach the image, the
 * shaped avatar, the frame and the progress bar through final fields instead of repeated lookups.
 * inflate builds the layout and passes its root to bind. bind looks up each child by id in a fixed
 * order and fails at once with the resource name of the first one it cannot find. The root must be
 * a ConstraintLayout, and it is stored twice, as the private root and as the public content field.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout content;

  private AvatarImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView image,
      @NonNull ShapeableImageView avatar, @NonNull FrameLayout frame, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout content) {
    this.rootLayout = rootLayout;
    this.image = image;
    this.avatar = avatar;
    this.frame = frame;
    this.progress = progress;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AvatarImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the new root gets layout parameters suited to it; attaching is
    // done separately below, so a true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.avatar_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatarImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.shapeableAvatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.avatarProgress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // content is the root itself, not a child, so it needs no lookup; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout content = (ConstraintLayout) rootView;

      return new AvatarImageBinding((ConstraintLayout) rootView, image, avatar, frame, progress,
          content);
    }
    // id still holds the value set just before the failed lookup; for example, if avatarImage is
    // present but shapeableAvatar is absent, the message names shapeableAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
