/*
 * Binds a scrollable options view for a message. The scroll view holds a linear layout container
 * with a reaction editor, a frame that intercepts touches, the options list and a per-user
 * reactions view. inflate creates the scroll view detached, attaches it when asked, and then bind
 * looks up the five children in order, throwing on the first missing ID. getRoot returns the root
 * as a ScrollView, so callers need no cast.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.feature.messages.list.options.message.internal.MessageOptionsView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.edit.internal.EditReactionsView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal.UserReactionsView;
import io.getstream.chat.android.ui.widgets.internal.TouchInterceptingFrameLayout;

public final class MessageOptionsBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditReactionsView editReactionsView;

  /**
   * Filled from the messageContainer ID. MessageItemBinding3 reads that ID as a LinearLayout, but
   * in this layout the view must be the frame type, or the assignment fails with a
   * ClassCastException.
   */
  @NonNull
  public final TouchInterceptingFrameLayout frame;

  @NonNull
  public final MessageOptionsView optionsView;

  @NonNull
  public final UserReactionsView userReactionsView;

  private MessageOptionsBinding2(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull EditReactionsView editReactionsView,
      @NonNull TouchInterceptingFrameLayout frame, @NonNull MessageOptionsView optionsView,
      @NonNull UserReactionsView userReactionsView) {
    this.root = rootView;
    this.container = container;
    this.editReactionsView = editReactionsView;
    this.frame = frame;
    this.optionsView = optionsView;
    this.userReactionsView = userReactionsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static MessageOptionsBinding2 bind(@NonNull View rootView) {
    int id;
    // Each null lookup exits the block with id set to the missing ID. For example, if container
    // and editReactionsView are found but the messageContainer ID is not, the message names
    // messageContainer.
    missingId: {
      // Unlike the row bindings, container here is a child found by ID, because the root is the
      // scroll view.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editReactionsView;
      EditReactionsView editReactionsView = ViewBindings.findChildViewById(rootView, id);
      if (editReactionsView == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      TouchInterceptingFrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.optionsView;
      MessageOptionsView optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.userReactionsView;
      UserReactionsView userReactionsView = ViewBindings.findChildViewById(rootView, id);
      if (userReactionsView == null) {
        break missingId;
      }

      // The scroll view cast comes after all five lookups, so a missing child is reported before a
      // wrong root type is.
      return new MessageOptionsBinding2((ScrollView) rootView, container, editReactionsView, frame,
          optionsView, userReactionsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageOptionsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent shape the layout parameters. Attachment, if
    // requested, is done by hand before binding.
    View root = inflater.inflate(R.layout.message_options2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
