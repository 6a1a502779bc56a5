/*
 * Binds the chat_reactions_item layout: inflate creates the view tree, then bind looks up eight
 * required children by id and wraps them with the ConstraintLayout root in one holder. Lookups run
 * in a fixed order inside a labeled block; the first child not found breaks out with its id still
 * stored, and that id is turned into a resource name for the thrown exception. A caller gets
 * either a fully populated binding or an exception, never a binding with null fields.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class ChatReactionsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final ViewReactionsView reactions;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView replyCountText;

  private ChatReactionsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull UserAvatarView avatar,
      @NonNull LinearLayout metaLayout, @NonNull ViewReactionsView reactions,
      @NonNull TextView nameText, @NonNull TextView timeText, @NonNull TextView messageText,
      @NonNull TextView replyCountText) {
    this.rootView = rootView;
    this.container = container;
    this.avatar = avatar;
    this.metaLayout = metaLayout;
    this.reactions = reactions;
    this.nameText = nameText;
    this.timeText = timeText;
    this.messageText = messageText;
    this.replyCountText = replyCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatReactionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root, not parent, while parent still supplies
    // layout params; attaching is done by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.chat_reactions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatReactionsItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after it can see which lookup failed;
    // it always holds the id of the last lookup tried.
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById searches beneath rootView, so a view with this id must be a descendant
      // of the root, not the root itself.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.meta_layout;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.reactions;
      ViewReactionsView reactions = ViewBindings.findChildViewById(rootView, id);
      if (reactions == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.reply_count_text;
      TextView replyCountText = ViewBindings.findChildViewById(rootView, id);
      if (replyCountText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ChatReactionsItemBinding((ConstraintLayout) rootView, container, avatar,
          metaLayout, reactions, nameText, timeText, messageText, replyCountText);
    }
    // Example: if avatar is absent, id is R.id.avatar, so the message ends with that id's full
    // resource name, package and type included.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
