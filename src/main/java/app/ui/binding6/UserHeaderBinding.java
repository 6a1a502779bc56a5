/*
 * Binds a user header laid out in a constraint layout, made of a name text, two last-seen texts
 * and an avatar. inflate creates the header detached from parent, attaches it if asked, and passes
 * it to bind. bind resolves the two last-seen texts, the name and the avatar in that order, and
 * throws on the first absent ID. The root is cast only after every lookup has succeeded.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class UserHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView lastSeenTextView;

  @NonNull
  public final AppCompatTextView lastSeenDetailTextView;

  /**
   * Filled from the userNameTextView ID.
   */
  @NonNull
  public final AppCompatTextView nameTextView;

  /**
   * Filled from the userAvatarView ID, the same ID that MessageItemBinding3 reads for its
   * attachment avatar.
   */
  @NonNull
  public final UserAvatarView userAvatar;

  private UserHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView lastSeenTextView,
      @NonNull AppCompatTextView lastSeenDetailTextView,
      @NonNull AppCompatTextView nameTextView, @NonNull UserAvatarView userAvatar) {
    this.root = rootView;
    this.lastSeenTextView = lastSeenTextView;
    this.lastSeenDetailTextView = lastSeenDetailTextView;
    this.nameTextView = nameTextView;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves the block with id on the failing ID. For example, if both last-seen
    // texts are found but the userNameTextView ID is not, the message names userNameTextView.
    missingId: {
      id = R.id.lastSeenTextView;
      AppCompatTextView lastSeenTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastSeenTextView == null) {
        break missingId;
      }

      id = R.id.lastSeenDetailTextView;
      AppCompatTextView lastSeenDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastSeenDetailTextView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.userAvatarView;
      UserAvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      return new UserHeaderBinding((ConstraintLayout) rootView, lastSeenTextView,
          lastSeenDetailTextView, nameTextView, userAvatar);
    }
    // Reached only after a failed lookup. The numeric ID in id is turned into its resource name so
    // the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The header is inflated detached so parent only supplies layout parameters. It is added to
    // parent afterwards if attachToParent is true.
    View root = inflater.inflate(R.layout.user_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
