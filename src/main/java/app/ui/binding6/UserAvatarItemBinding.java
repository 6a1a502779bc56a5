/*
 * Binds the user_avatar_item layout, a LinearLayout root holding a UserAvatarView and a TextView.
 * inflate creates the layout, optionally adds it and calls bind. bind requires both IDs and throws
 * a NullPointerException naming whichever it finds missing first.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class UserAvatarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView nameView;

  private UserAvatarItemBinding(@NonNull LinearLayout rootView, @NonNull UserAvatarView avatarView,
      @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent can be null only when attachToParent is false, since addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.user_avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAvatarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.H4;
      // Checked first, so if both views are missing the message names the H4 resource.
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.I4;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check; another root type throws
      // ClassCastException.
      return new UserAvatarItemBinding((LinearLayout) rootView, avatarView, nameView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
