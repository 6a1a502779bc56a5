/*
 * Collects the views of the message_link layout, including several chat UI library views, into one
 * holder whose fields are final. inflate creates the view tree and passes it to bind. bind
 * requires sixteen children, checks them in a fixed order, and calls the private constructor only
 * once every one is present. getRoot hands back the ConstraintLayout root. The first child not
 * found, in lookup order, is named in the NullPointerException that ends binding.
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
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.LinkAttachmentView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class MessageLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FootnoteView footnoteView;

  @NonNull
  public final GapView gapView;

  /**
   * Holds the view with id linkAttachmentView.
   */
  @NonNull
  public final LinkAttachmentView linkView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * The LinearLayout with id messageContainer, a child found by id and separate from the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleView;

  /**
   * Holds the view with id messageTextView; timestampView below comes from its own id,
   * timestampView.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ViewReactionsView reactionsView;

  @NonNull
  public final MessageReplyView replyView;

  @NonNull
  public final TextView timestampView;

  @NonNull
  public final Space bottomSpacer;

  /**
   * The two UserAvatarView fields come from different ids: userAvatarView here, and
   * replyAvatarView for the next field.
   */
  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final UserAvatarView replyAvatarView;

  /**
   * Private, so instances come only from bind, which constructs one only after every argument was
   * found. Each argument is stored unchanged in its same-named field.
   */
  private MessageLinkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull FootnoteView footnoteView, @NonNull GapView gapView,
      @NonNull LinkAttachmentView linkView, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull LinearLayout container,
      @NonNull TextView titleView, @NonNull TextView textView, @NonNull Space spacer,
      @NonNull ViewReactionsView reactionsView, @NonNull MessageReplyView replyView,
      @NonNull TextView timestampView, @NonNull Space bottomSpacer,
      @NonNull UserAvatarView avatarView, @NonNull UserAvatarView replyAvatarView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.footnoteView = footnoteView;
    this.gapView = gapView;
    this.linkView = linkView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.container = container;
    this.titleView = titleView;
    this.textView = textView;
    this.spacer = spacer;
    this.reactionsView = reactionsView;
    this.replyView = replyView;
    this.timestampView = timestampView;
    this.bottomSpacer = bottomSpacer;
    this.avatarView = avatarView;
    this.replyAvatarView = replyAvatarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the view joins parent only through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Assigning id before each lookup means a break leaves it on the first missing child. If
    // linkAttachmentView is missing, the three earlier lookups succeed and the thrown message
    // names that id, regardless of any later gaps.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.footnoteView;
      FootnoteView footnoteView = ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      id = R.id.gapView;
      GapView gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.linkAttachmentView;
      LinkAttachmentView linkView = ViewBindings.findChildViewById(rootView, id);
      if (linkView == null) {
        break missingId;
      }

      // The two Guidelines are required like visible children; without either, binding fails.
      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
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

      // timestampView is looked up after replyView and passed after it as well, matching the
      // constructor's parameter order.
      id = R.id.timestampView;
      TextView timestampView = ViewBindings.findChildViewById(rootView, id);
      if (timestampView == null) {
        break missingId;
      }

      id = R.id.bottomSpacer;
      Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.userAvatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // replyAvatarView is checked last, so its absence is reported only if all fifteen earlier
      // children exist.
      id = R.id.replyAvatarView;
      UserAvatarView replyAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatarView == null) {
        break missingId;
      }

      // Casting the root happens last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after every child was found.
      return new MessageLinkBinding((ConstraintLayout) rootView, iconView, footnoteView, gapView,
          linkView, startGuideline, endGuideline, container, titleView, textView, spacer,
          reactionsView, replyView, timestampView, bottomSpacer, avatarView, replyAvatarView);
    }
    // Reached only by a break; the resource name of id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
