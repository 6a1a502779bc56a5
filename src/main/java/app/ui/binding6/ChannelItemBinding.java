/*
 * Holds direct references to the views of the channel_item row: the root ConstraintLayout plus
 * fifteen children. The children are an image, a title, a nested container, a channel avatar, text
 * views for name, last message, time, unread count and typing, a typing indicator, a divider, a
 * frame, two linear layouts and a progress bar. inflate builds the row and bind resolves every
 * child by id in one fixed sequence, so either all fields are set or no binding is made. All
 * fields are final and set once in the constructor, so a binding keeps the views found at bind
 * time.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarView;
import io.getstream.chat.android.ui.widgets.typing.TypingIndicatorView;

public final class ChannelItemBinding implements ViewBinding {
  /**
   * The inflated root is kept private and is handed out only through getRoot, unlike the public
   * child fields.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ChannelAvatarView avatar;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView lastMessageText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView unreadText;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView typingText;

  @NonNull
  public final TypingIndicatorView typingIndicator;

  /**
   * Private so that bindings are made only by bind, after every view has been found non-null.
   */
  private ChannelItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView image,
      @NonNull TextView title, @NonNull ConstraintLayout container,
      @NonNull ChannelAvatarView avatar, @NonNull LinearLayout infoLayout,
      @NonNull ProgressBar progress, @NonNull TextView nameText,
      @NonNull LinearLayout statusLayout, @NonNull TextView lastMessageText,
      @NonNull TextView timeText, @NonNull TextView unreadText, @NonNull View divider,
      @NonNull FrameLayout frame, @NonNull TextView typingText,
      @NonNull TypingIndicatorView typingIndicator) {
    this.rootLayout = rootLayout;
    this.image = image;
    this.title = title;
    this.container = container;
    this.avatar = avatar;
    this.infoLayout = infoLayout;
    this.progress = progress;
    this.nameText = nameText;
    this.statusLayout = statusLayout;
    this.lastMessageText = lastMessageText;
    this.timeText = timeText;
    this.unreadText = unreadText;
    this.divider = divider;
    this.frame = frame;
    this.typingText = typingText;
    this.typingIndicator = typingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are resolved in the order image, title, container, avatar, infoLayout, progress,
   * nameText, statusLayout, lastMessageText, timeText, unreadText, divider, frame, typingText,
   * typingIndicator; that order decides which id is reported when several are absent.
   */
  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container;
      // A nested ConstraintLayout found by id; it is a different view from the root held in
      // rootLayout.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.avatar;
      ChannelAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.lastMessageText;
      TextView lastMessageText = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.unreadText;
      TextView unreadText = ViewBindings.findChildViewById(rootView, id);
      if (unreadText == null) {
        break missingId;
      }

      id = R.id.divider;
      // Looked up as a plain View, so a view of any type carrying the divider id passes this
      // check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.typingText;
      TextView typingText = ViewBindings.findChildViewById(rootView, id);
      if (typingText == null) {
        break missingId;
      }

      id = R.id.typingIndicator;
      TypingIndicatorView typingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typingIndicator == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new ChannelItemBinding((ConstraintLayout) rootView, image, title, container, avatar,
          infoLayout, progress, nameText, statusLayout, lastMessageText, timeText, unreadText,
          divider, frame, typingText, typingIndicator);
    }
    // For example, with both unreadText and divider absent, the block breaks at unreadText first,
    // so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
