/*
 * Gathers the views of the message_giphy layout, including several chat UI library views, into one
 * holder whose fields are final. inflate creates the tree from the layout and forwards it to bind.
 * bind checks fifteen required children in a fixed order and builds the holder through the private
 * constructor only when all exist. getRoot returns the ConstraintLayout the layout was bound from.
 * When a child is absent, binding ends with a NullPointerException naming the first absent id in
 * lookup order.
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
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GiphyMediaAttachmentView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class MessageGiphyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the view with id iconView.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FootnoteView footnoteView;

  @NonNull
  public final GapView gapView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final GiphyMediaAttachmentView giphyView;

  /**
   * The LinearLayout with id messageContainer, found by id like the other children and distinct
   * from the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleView;

  /**
   * Bound to the view with id messageTextView.
   */
  @NonNull
  public final TextView timestampView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ViewReactionsView reactionsView;

  @NonNull
  public final MessageReplyView replyView;

  @NonNull
  public final Space bottomSpacer;

  /**
   * Both avatar fields hold UserAvatarView instances found under different ids: userAvatarView
   * here and replyAvatarView below.
   */
  @NonNull
  public final UserAvatarView senderAvatarView;

  @NonNull
  public final UserAvatarView replyAvatarView;

  private MessageGiphyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull FootnoteView footnoteView, @NonNull GapView gapView,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull GiphyMediaAttachmentView giphyView, @NonNull LinearLayout container,
      @NonNull TextView titleView, @NonNull TextView timestampView, @NonNull Space spacer,
      @NonNull ViewReactionsView reactionsView, @NonNull MessageReplyView replyView,
      @NonNull Space bottomSpacer, @NonNull UserAvatarView senderAvatarView,
      @NonNull UserAvatarView replyAvatarView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.footnoteView = footnoteView;
    this.gapView = gapView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.giphyView = giphyView;
    this.container = container;
    this.titleView = titleView;
    this.timestampView = timestampView;
    this.spacer = spacer;
    this.reactionsView = reactionsView;
    this.replyView = replyView;
    this.bottomSpacer = bottomSpacer;
    this.senderAvatarView = senderAvatarView;
    this.replyAvatarView = replyAvatarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageGiphyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view. The addView below is the single
    // attach point and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_giphy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageGiphyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Since id is reassigned before each lookup, a break leaves it at the first missing child.
    // With all views present except reactionsView, the ten earlier lookups pass and id is
    // R.id.reactionsView at the throw, even if later views are also missing.
    missingId: {
      id = R.id.iconView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      // Guidelines are looked up and required like any other child, so a layout without them fails
      // to bind.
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

      id = R.id.giphyMediaView;
      GiphyMediaAttachmentView giphyView = ViewBindings.findChildViewById(rootView, id);
      if (giphyView == null) {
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
      TextView timestampView = ViewBindings.findChildViewById(rootView, id);
      if (timestampView == null) {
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

      id = R.id.bottomSpacer;
      Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      // The first avatar lookup uses id userAvatarView and is stored as senderAvatarView.
      // replyAvatarView follows last, so a missing reply avatar is reported only when every other
      // child exists.
      id = R.id.userAvatarView;
      UserAvatarView senderAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatarView == null) {
        break missingId;
      }

      id = R.id.replyAvatarView;
      UserAvatarView replyAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatarView == null) {
        break missingId;
      }

      // The root is cast only here, after all fifteen lookups; a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view exception.
      return new MessageGiphyBinding((ConstraintLayout) rootView, imageView, footnoteView,
          gapView, startGuideline, endGuideline, giphyView, container, titleView, timestampView,
          spacer, reactionsView, replyView, bottomSpacer, senderAvatarView, replyAvatarView);
    }
    // Reached only through a break; getResourceName gives a readable name for id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
