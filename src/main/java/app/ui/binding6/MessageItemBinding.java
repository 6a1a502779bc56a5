/*
 * Binds a message list item whose ConstraintLayout root holds author and time text, two avatars,
 * an avatar image, reply, reactions, footnote, gap and spacing views, plus two Guidelines. inflate
 * creates message_item and passes the new root to bind. bind looks up fourteen children one after
 * another in a single labelled block, and the first absent id breaks out to a NullPointerException
 * naming that id. The root appears twice in the result, as the private root and as the public
 * messageLayout field.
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

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * avatarView and secondaryAvatarView share a type and are told apart only by the avatar and
   * secondaryAvatar ids.
   */
  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final FootnoteView footnoteView;

  @NonNull
  public final GapView gapView;

  @NonNull
  public final Guideline endGuide;

  /**
   * Same object as the root; bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final ViewReactionsView reactionsView;

  @NonNull
  public final LinearLayout replyContainer;

  @NonNull
  public final MessageReplyView replyView;

  @NonNull
  public final UserAvatarView secondaryAvatarView;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView timeView;

  /**
   * Several parameters share a type (two UserAvatarView, two Guideline, two Space, two TextView),
   * so swapping two of them would still compile. The call in bind must keep each argument in the
   * position of its field.
   */
  private MessageItemBinding(@NonNull ConstraintLayout rootView_,
      @NonNull UserAvatarView avatarView, @NonNull ImageView avatarImage,
      @NonNull Space bottomSpacer, @NonNull TextView authorView,
      @NonNull FootnoteView footnoteView, @NonNull GapView gapView, @NonNull Guideline endGuide,
      @NonNull ConstraintLayout messageLayout, @NonNull ViewReactionsView reactionsView,
      @NonNull LinearLayout replyContainer, @NonNull MessageReplyView replyView,
      @NonNull UserAvatarView secondaryAvatarView, @NonNull Guideline startGuide,
      @NonNull Space spacer, @NonNull TextView timeView) {
    this.rootView_ = rootView_;
    this.avatarView = avatarView;
    this.avatarImage = avatarImage;
    this.bottomSpacer = bottomSpacer;
    this.authorView = authorView;
    this.footnoteView = footnoteView;
    this.gapView = gapView;
    this.endGuide = endGuide;
    this.messageLayout = messageLayout;
    this.reactionsView = reactionsView;
    this.replyContainer = replyContainer;
    this.replyView = replyView;
    this.secondaryAvatarView = secondaryAvatarView;
    this.startGuide = startGuide;
    this.spacer = spacer;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup sequence alone decides which id is reported. For example, with gap and time
      // both absent, the break happens at gap and time is never checked.
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.footnote;
      FootnoteView footnoteView = ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      id = R.id.gap;
      GapView gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.startGuide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.endGuide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.replyContainer;
      LinearLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      // This cast runs only after the first six children have been found. A root that is not a
      // ConstraintLayout therefore passes those lookups and then fails here with
      // ClassCastException instead of a missing-view error.
      ConstraintLayout messageLayout = (ConstraintLayout) rootView;

      id = R.id.author;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.reactions;
      // Each lookup's declared type is applied when its result is assigned, so a view found under
      // the right id but of another class throws ClassCastException at that assignment rather than
      // breaking out.
      ViewReactionsView reactionsView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.reply;
      MessageReplyView replyView = ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      id = R.id.bottomSpacer;
      Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.secondaryAvatar;
      UserAvatarView secondaryAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAvatarView == null) {
        break missingId;
      }

      // The first argument and messageLayout are the same root view, cast twice.
      return new MessageItemBinding((ConstraintLayout) rootView, avatarView, avatarImage,
          bottomSpacer, authorView, footnoteView, gapView, endGuide, messageLayout,
          reactionsView, replyContainer, replyView, secondaryAvatarView, startGuide, spacer,
          timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can produce matching layout params. The view is
    // attached by hand afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
