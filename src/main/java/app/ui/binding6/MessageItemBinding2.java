/*
 * Inflates a message row layout and collects its thirteen looked-up children: text, image, poll,
 * reactions, footnote and gap views, two guidelines, two spaces and two avatars. It also exposes a
 * content layout that is the root itself. inflate creates the row detached, optionally adds it to
 * a parent and hands it to bind, which resolves each ID in a fixed order and throws on the first
 * missing one. The binding keeps no state beyond these view references.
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

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.PollView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

import com.obvivio.basic.R;

public final class MessageItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FootnoteView footnoteView;

  @NonNull
  public final GapView gapView;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Not looked up by ID: bind assigns the root view here, so contentLayout and getRoot() refer to
   * one object, and a change through one shows in the other.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final PollView pollView;

  @NonNull
  public final Space startSpace;

  @NonNull
  public final ViewReactionsView reactionsView;

  @NonNull
  public final Space endSpace;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final UserAvatarView replyAvatarView;

  /**
   * Fifteen views come in, root first. Several share a type, such as the two Guidelines, the two
   * Spaces and the two UserAvatarViews, so swapping arguments would still compile yet bind the
   * wrong view.
   */
  private MessageItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull FootnoteView footnoteView, @NonNull GapView gapView, @NonNull Guideline startGuide,
      @NonNull Guideline endGuide, @NonNull LinearLayout detailsLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView textView,
      @NonNull PollView pollView, @NonNull Space startSpace, @NonNull ViewReactionsView reactionsView,
      @NonNull Space endSpace, @NonNull UserAvatarView avatarView,
      @NonNull UserAvatarView replyAvatarView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.footnoteView = footnoteView;
    this.gapView = gapView;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.detailsLayout = detailsLayout;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.pollView = pollView;
    this.startSpace = startSpace;
    this.reactionsView = reactionsView;
    this.endSpace = endSpace;
    this.avatarView = avatarView;
    this.replyAvatarView = replyAvatarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload; a caller with no parent passes null and false. Passing true
   * with a null parent reaches addView on null and throws NullPointerException.
   */
  @NonNull
  public static MessageItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding2 bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // A failed lookup exits this labelled block with id still set to the ID tried last. The error
    // therefore names only the first missing view in this order, for example detailsLayout rather
    // than textView when both are absent.
    missingId: {
      id = R.id.imageView;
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

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here. That happens after the six earlier views were found and before
      // textView is sought, and the missing-view message is then never produced.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.pollView;
      PollView pollView = ViewBindings.findChildViewById(rootView, id);
      if (pollView == null) {
        break missingId;
      }

      id = R.id.startSpace;
      Space startSpace = ViewBindings.findChildViewById(rootView, id);
      if (startSpace == null) {
        break missingId;
      }

      id = R.id.reactionsView;
      ViewReactionsView reactionsView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.endSpace;
      Space endSpace = ViewBindings.findChildViewById(rootView, id);
      if (endSpace == null) {
        break missingId;
      }

      id = R.id.avatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.replyAvatarView;
      UserAvatarView replyAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatarView == null) {
        break missingId;
      }

      // rootView is cast again for the root field; once the earlier cast has passed, this one
      // cannot fail.
      return new MessageItemBinding2((ConstraintLayout) rootView, imageView, footnoteView, gapView,
          startGuide, endGuide, detailsLayout, contentLayout, textView, pollView, startSpace,
          reactionsView, endSpace, avatarView, replyAvatarView);
    }
    // Converts the failed numeric ID to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
