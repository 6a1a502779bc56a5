/*
 * Binds the user_info layout: a ConstraintLayout root holding two user avatars, a constraint
 * Barrier, an icon, title and subtitle text views and a linear progress indicator. inflate creates
 * the tree and hands it to bind, which finds the seven children by id in declaration order and
 * throws naming the first one missing. The Barrier is bound like any other child, so a layout
 * without it fails to bind even though it is a layout helper rather than visible content.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class UserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final UserAvatarView leftAvatar;

  @NonNull
  public final UserAvatarView rightAvatar;

  /**
   * A ConstraintLayout helper; it gives other children an edge to constrain to, taken from the
   * views it references, and draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  private UserInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull UserAvatarView leftAvatar, @NonNull UserAvatarView rightAvatar,
      @NonNull Barrier barrier, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull LinearProgressIndicator progressIndicator) {
    this.rootLayout = rootLayout;
    this.leftAvatar = leftAvatar;
    this.rightAvatar = rightAvatar;
    this.barrier = barrier;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching goes through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.leftAvatar;
      UserAvatarView leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.rightAvatar;
      UserAvatarView rightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = R.id.barrier;
      // The result is cast to Barrier at assignment, so a view with this id but of another type
      // throws ClassCastException instead of breaking out of the block.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new UserInfoBinding((ConstraintLayout) rootView, leftAvatar, rightAvatar, barrier,
          icon, titleText, subtitleText, progressIndicator);
    }
    // For example, if both avatars exist but the barrier does not, id was last set to
    // R.id.barrier, so the message carries the barrier's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
