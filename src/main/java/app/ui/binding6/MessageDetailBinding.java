/*
 * Binds the message detail layout: a ConstraintLayout holding seventeen required children. These
 * range from text and spacing views to chat views for audio and media attachments, reactions, a
 * reply reference, a footnote, a gap and two user avatars. inflate creates the tree and hands its
 * root to bind. bind looks up each child in declaration order, casts the root to ConstraintLayout
 * and passes every reference to the private constructor. Because binding fails on the first absent
 * id, a layout variant that omits any of these views cannot be bound. All fields are final, so an
 * instance stays tied to the view tree it was built from.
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
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordingAttachmentsGroupView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MediaAttachmentsGroupView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

/**
 * Class for accessing views inside a layout XML through ViewBinding.
 */
public final class MessageDetailBinding implements ViewBinding {
  /**
   * Root of the layout. getRoot returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioRecordingAttachmentsGroupView audioAttachments;

  @NonNull
  public final ImageView error;

  @NonNull
  public final FootnoteView footnoteView;

  @NonNull
  public final GapView gapView;

  /**
   * Guidelines are ConstraintLayout helper views that draw nothing. They are still looked up by
   * id, so both must exist in the layout.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final MediaAttachmentsGroupView mediaAttachments;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTextName;

  /**
   * messageThreadPadding and trailingThreadPadding are Space widgets, yet they are required just
   * like content views.
   */
  @NonNull
  public final Space messageThreadPadding;

  @NonNull
  public final ViewReactionsView viewReactions;

  @NonNull
  public final MessageReplyView viewReplyRef;

  @NonNull
  public final TextView queryText;

  @NonNull
  public final Space trailingThreadPadding;

  /**
   * userAvatar and userAvatar2 share a type and differ only by id. Swapping the two ids in the
   * layout would swap these fields without any error.
   */
  @NonNull
  public final UserAvatarView userAvatar;

  @NonNull
  public final UserAvatarView userAvatar2;

  /**
   * Several parameters share a type (three TextViews, two Guidelines, two Spaces, two
   * UserAvatarViews). Swapping two of them still compiles, so the argument order in bind must
   * match this list exactly.
   */
  private MessageDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioRecordingAttachmentsGroupView audioAttachments, @NonNull ImageView error,
      @NonNull FootnoteView footnoteView, @NonNull GapView gapView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull MediaAttachmentsGroupView mediaAttachments,
      @NonNull LinearLayout messageContainer, @NonNull TextView messageText,
      @NonNull TextView messageTextName, @NonNull Space messageThreadPadding,
      @NonNull ViewReactionsView viewReactions, @NonNull MessageReplyView viewReplyRef,
      @NonNull TextView queryText, @NonNull Space trailingThreadPadding,
      @NonNull UserAvatarView userAvatar, @NonNull UserAvatarView userAvatar2) {
    this.rootView = rootView;
    this.audioAttachments = audioAttachments;
    this.error = error;
    this.footnoteView = footnoteView;
    this.gapView = gapView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.mediaAttachments = mediaAttachments;
    this.messageContainer = messageContainer;
    this.messageText = messageText;
    this.messageTextName = messageTextName;
    this.messageThreadPadding = messageThreadPadding;
    this.viewReactions = viewReactions;
    this.viewReplyRef = viewReplyRef;
    this.queryText = queryText;
    this.trailingThreadPadding = trailingThreadPadding;
    this.userAvatar = userAvatar;
    this.userAvatar2 = userAvatar2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only lends layout params unless attachToParent is true, and in that case it must be
   * non-null.
   */
  @NonNull
  public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.audioAttachments;
      AudioRecordingAttachmentsGroupView audioAttachments = ViewBindings.findChildViewById(rootView, id);
      if (audioAttachments == null) {
        break missingId;
      }

      id = R.id.error;
      ImageView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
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

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.mediaAttachments;
      MediaAttachmentsGroupView mediaAttachments = ViewBindings.findChildViewById(rootView, id);
      if (mediaAttachments == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.messageTextName;
      TextView messageTextName = ViewBindings.findChildViewById(rootView, id);
      if (messageTextName == null) {
        break missingId;
      }

      id = R.id.messageThreadPadding;
      Space messageThreadPadding = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadPadding == null) {
        break missingId;
      }

      id = R.id.viewReactions;
      ViewReactionsView viewReactions = ViewBindings.findChildViewById(rootView, id);
      if (viewReactions == null) {
        break missingId;
      }

      id = R.id.viewReplyRef;
      MessageReplyView viewReplyRef = ViewBindings.findChildViewById(rootView, id);
      if (viewReplyRef == null) {
        break missingId;
      }

      id = R.id.queryText;
      TextView queryText = ViewBindings.findChildViewById(rootView, id);
      if (queryText == null) {
        break missingId;
      }

      id = R.id.trailingThreadPadding;
      Space trailingThreadPadding = ViewBindings.findChildViewById(rootView, id);
      if (trailingThreadPadding == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      UserAvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userAvatar2;
      UserAvatarView userAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar2 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all seventeen children were found.
      return new MessageDetailBinding((ConstraintLayout) rootView, audioAttachments, error,
          footnoteView, gapView, guidelineLeft, guidelineRight, mediaAttachments, messageContainer,
          messageText, messageTextName, messageThreadPadding, viewReactions, viewReplyRef,
          queryText, trailingThreadPadding, userAvatar, userAvatar2);
    }
    // Turns the id left in the variable by the failed lookup into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
