/*
 * Binds the message_item4 layout, a ConstraintLayout that holds sixteen required child views.
 * These are texts, images, spacers, guidelines, two avatars and several message-list widgets from
 * the chat UI library, such as reply, footnote, gap, file-attachment and reactions views. inflate
 * creates the root detached, adds it to parent on request and passes it to bind. bind checks the
 * children one by one in declaration order. It either returns a complete set of final references
 * or throws NullPointerException naming the first id it could not find.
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
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FileAttachmentsView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class MessageItemBinding4 implements ViewBinding {
  /**
   * The layout's top-level view. getRoot returns it, and bind obtains it by casting the view it is
   * given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FileAttachmentsView fileAttachments;

  @NonNull
  public final FootnoteView footnote;

  @NonNull
  public final GapView gap;

  /**
   * Guideline is a View subclass, so both guidelines are found by id and required exactly like the
   * visible children.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final LinearLayout reactionsLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final Space firstSpace;

  @NonNull
  public final ViewReactionsView reactions;

  @NonNull
  public final MessageReplyView replyView;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final Space secondSpace;

  /**
   * avatar and secondaryAvatar share a type and differ only by id, so exchanging the two ids in
   * the layout would exchange these fields without any error.
   */
  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final UserAvatarView secondaryAvatar;

  /**
   * Private, so bind is the only caller within the class, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private MessageItemBinding4(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull FileAttachmentsView fileAttachments,
      @NonNull FootnoteView footnote, @NonNull GapView gap, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull LinearLayout reactionsLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull Space firstSpace,
      @NonNull ViewReactionsView reactions, @NonNull MessageReplyView replyView,
      @NonNull TextView thirdText, @NonNull Space secondSpace, @NonNull UserAvatarView avatar,
      @NonNull UserAvatarView secondaryAvatar) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.fileAttachments = fileAttachments;
    this.footnote = footnote;
    this.gap = gap;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.reactionsLayout = reactionsLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstSpace = firstSpace;
    this.reactions = reactions;
    this.replyView = replyView;
    this.thirdText = thirdText;
    this.secondSpace = secondSpace;
    this.avatar = avatar;
    this.secondaryAvatar = secondaryAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params here. The root is attached by the
    // explicit addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.message_item4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding4 bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in order, and the first null jumps past the constructor call to the
    // throw, with id left at the failing id. For example, if everything up to the reactions layout
    // is found but R.id.h2 is not, none of the later ids are tried and the message names R.id.h2.
    missingId: {
      id = R.id.C0;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.R0;
      FileAttachmentsView fileAttachments = ViewBindings.findChildViewById(rootView, id);
      if (fileAttachments == null) {
        break missingId;
      }

      id = R.id.e1;
      FootnoteView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = R.id.h1;
      GapView gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.V1;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.W1;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.h2;
      LinearLayout reactionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reactionsLayout == null) {
        break missingId;
      }

      id = R.id.u2;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.S2;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.i3;
      Space firstSpace = ViewBindings.findChildViewById(rootView, id);
      if (firstSpace == null) {
        break missingId;
      }

      id = R.id.j3;
      ViewReactionsView reactions = ViewBindings.findChildViewById(rootView, id);
      if (reactions == null) {
        break missingId;
      }

      id = R.id.C3;
      MessageReplyView replyView = ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      id = R.id.V3;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.m4;
      Space secondSpace = ViewBindings.findChildViewById(rootView, id);
      if (secondSpace == null) {
        break missingId;
      }

      id = R.id.G4;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.H4;
      UserAvatarView secondaryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAvatar == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, never with the missing-view
      // message.
      return new MessageItemBinding4((ConstraintLayout) rootView, backgroundImage,
          fileAttachments, footnote, gap, startGuideline, endGuideline, reactionsLayout, firstText,
          secondText, firstSpace, reactions, replyView, thirdText, secondSpace, avatar,
          secondaryAvatar);
    }
    // Reached only through a break. getResourceName turns the int id into its resource name so the
    // message identifies which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
