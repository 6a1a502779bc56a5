/*
 * Gives typed access to the fifteen child views of a message list item laid out in a constraint
 * layout. These cover the attachment area, the footnote and gap, two guidelines, a quoted message
 * block, reactions, the reply view, spacers and two avatars. inflate builds the item detached,
 * attaches it if asked, and calls bind. bind resolves each child by ID in a fixed order and throws
 * on the first missing one. Several fields are filled from IDs whose names differ from the field
 * names, so the layout must keep those IDs, not the field names, in step.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.MessageReplyView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class MessageItemBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout attachmentsView;

  @NonNull
  public final ImageView attachmentsViewBackground;

  @NonNull
  public final FootnoteView footnote;

  @NonNull
  public final GapView gap;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineStartAttachment;

  /**
   * Filled from the messageContainer ID, not from an ID named after this field.
   */
  @NonNull
  public final LinearLayout quotedMessageView;

  @NonNull
  public final TextView quotedMessageViewAuthor;

  @NonNull
  public final TextView quotedMessageViewMessage;

  @NonNull
  public final Space reactionsCounterSpacer;

  @NonNull
  public final ViewReactionsView reactionsView;

  @NonNull
  public final MessageReplyView replyView;

  @NonNull
  public final Space spaceBottom;

  /**
   * Filled from the messageAvatarView ID.
   */
  @NonNull
  public final UserAvatarView userAvatar;

  /**
   * Filled from the userAvatarView ID. UserHeaderBinding reads the same ID for its own avatar
   * field.
   */
  @NonNull
  public final UserAvatarView userAvatarAttachment;

  /**
   * Parameters follow the field order, and bind passes the found views in that order. Swapping two
   * arguments of the same type, such as the two guidelines, the two spaces or the two avatars,
   * would still compile but would attach the wrong view to each field.
   */
  private MessageItemBinding3(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout attachmentsView, @NonNull ImageView attachmentsViewBackground,
      @NonNull FootnoteView footnote, @NonNull GapView gap, @NonNull Guideline guideLineStart,
      @NonNull Guideline guideLineStartAttachment, @NonNull LinearLayout quotedMessageView,
      @NonNull TextView quotedMessageViewAuthor, @NonNull TextView quotedMessageViewMessage,
      @NonNull Space reactionsCounterSpacer, @NonNull ViewReactionsView reactionsView,
      @NonNull MessageReplyView replyView, @NonNull Space spaceBottom,
      @NonNull UserAvatarView userAvatar, @NonNull UserAvatarView userAvatarAttachment) {
    this.root = rootView;
    this.attachmentsView = attachmentsView;
    this.attachmentsViewBackground = attachmentsViewBackground;
    this.footnote = footnote;
    this.gap = gap;
    this.guideLineStart = guideLineStart;
    this.guideLineStartAttachment = guideLineStartAttachment;
    this.quotedMessageView = quotedMessageView;
    this.quotedMessageViewAuthor = quotedMessageViewAuthor;
    this.quotedMessageViewMessage = quotedMessageViewMessage;
    this.reactionsCounterSpacer = reactionsCounterSpacer;
    this.reactionsView = reactionsView;
    this.replyView = replyView;
    this.spaceBottom = spaceBottom;
    this.userAvatar = userAvatar;
    this.userAvatarAttachment = userAvatarAttachment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MessageItemBinding3 bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order. If the first fourteen succeed and the userAvatarView ID is
    // absent, the block is left with id set to that ID, and the thrown message names only that
    // one.
    missingId: {
      id = R.id.attachmentsView;
      LinearLayout attachmentsView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsView == null) {
        break missingId;
      }

      id = R.id.attachmentsViewBackground;
      ImageView attachmentsViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsViewBackground == null) {
        break missingId;
      }

      id = R.id.footnote;
      FootnoteView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = R.id.gap;
      GapView gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.guideLineStart;
      Guideline guideLineStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.guideLineStartAttachment;
      Guideline guideLineStartAttachment = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStartAttachment == null) {
        break missingId;
      }

      // Each lookup's result is cast to the declared type on assignment. The view with the
      // messageContainer ID in this layout must therefore be a LinearLayout, while
      // MessageOptionsBinding2 expects a frame under the same ID in its own layout.
      id = R.id.messageContainer;
      LinearLayout quotedMessageView = ViewBindings.findChildViewById(rootView, id);
      if (quotedMessageView == null) {
        break missingId;
      }

      id = R.id.quotedMessageViewAuthor;
      TextView quotedMessageViewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (quotedMessageViewAuthor == null) {
        break missingId;
      }

      id = R.id.quotedMessageViewMessage;
      TextView quotedMessageViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (quotedMessageViewMessage == null) {
        break missingId;
      }

      id = R.id.reactionsCounterSpacer;
      Space reactionsCounterSpacer = ViewBindings.findChildViewById(rootView, id);
      if (reactionsCounterSpacer == null) {
        break missingId;
      }

      id = R.id.reactionsView;
      ViewReactionsView reactionsView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.replyView;
      MessageReplyView replyView = ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      // The main avatar comes from the messageAvatarView ID, and the attachment avatar below comes
      // from the userAvatarView ID.
      id = R.id.messageAvatarView;
      UserAvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userAvatarView;
      UserAvatarView userAvatarAttachment = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarAttachment == null) {
        break missingId;
      }

      // The root cast happens only after all fifteen lookups succeed, so a missing child is
      // reported before a wrong root type is.
      return new MessageItemBinding3((ConstraintLayout) rootView, attachmentsView,
          attachmentsViewBackground, footnote, gap, guideLineStart, guideLineStartAttachment,
          quotedMessageView, quotedMessageViewAuthor, quotedMessageViewMessage,
          reactionsCounterSpacer, reactionsView, replyView, spaceBottom, userAvatar,
          userAvatarAttachment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached so it takes layout parameters from parent. It is added only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.message_item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
