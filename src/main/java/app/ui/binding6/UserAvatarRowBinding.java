/*
 * Binds the user_avatar_row layout to typed fields: an avatar, an image used as a button, a title
 * and a subtitle. inflate passes its root to bind, which finds the four children by ID in a fixed
 * order and throws on the first one absent. Only then does it build the holder.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

import com.obvivio.basic.R;

public final class UserAvatarRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final ImageView buttonView;

  @NonNull
  public final TextView subTitle;

  /**
   * Filled from R.id.rowTitle, not from R.id.title.
   */
  @NonNull
  public final TextView title;

  private UserAvatarRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserAvatarView avatarView, @NonNull ImageView buttonView, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.buttonView = buttonView;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAvatarRowBinding bind(@NonNull View rootView) {
    int id;
    // Order is rowTitle, buttonView, avatarView, subTitle; a break leaves id at the failing one,
    // so only that one is named.
    missingId: {
      id = R.id.rowTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.buttonView;
      ImageView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found.
      return new UserAvatarRowBinding((ConstraintLayout) rootView, avatarView, buttonView, subTitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserAvatarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_avatar_row, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
