/*
 * Binds the reaction_item layout, whose ConstraintLayout root is exposed both as the root and as
 * content, along with an avatar, a count text and a single-reaction view from the chat UI library.
 * inflate creates and optionally attaches the root, then calls bind. bind casts the root first and
 * then requires each of the three children by id.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal.SingleReactionView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class ReactionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final TextView countText;

  @NonNull
  public final SingleReactionView reactionView;

  private ReactionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull UserAvatarView avatar,
      @NonNull TextView countText, @NonNull SingleReactionView reactionView) {
    this.rootView = rootView;
    this.content = content;
    this.avatar = avatar;
    this.countText = countText;
    this.reactionView = reactionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionItemBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of the wrong type raises ClassCastException
    // before any missing child can be reported.
    ConstraintLayout caseConstraint = (ConstraintLayout) rootView;

    int id;
    // The three ids are tried in order, and the first one not found ends the block with id still
    // set to it. For example, a layout lacking R.id.I4 fails with a message naming R.id.I4, and
    // R.id.J4 is never searched.
    missingId: {
      id = R.id.H4;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.I4;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.J4;
      SingleReactionView reactionView = ViewBindings.findChildViewById(rootView, id);
      if (reactionView == null) {
        break missingId;
      }

      // rootView is cast a second time here, and the result is the same object as caseConstraint.
      return new ReactionItemBinding((ConstraintLayout) rootView, caseConstraint, avatar, countText,
          reactionView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
