/*
 * Inflates a chat screen layout and exposes its three required parts as final fields: a message
 * list, its header and the message composer. inflate builds the root detached, attaches it only on
 * request and delegates to bind. bind checks composer, header and list in that order and throws a
 * NullPointerException naming the first one absent. The root must be a ConstraintLayout.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView;
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView;
import io.getstream.chat.android.ui.feature.messages.list.MessageListView;

import com.obvivio.basic.R;

public final class MessageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MessageComposerView composerView;

  @NonNull
  public final MessageListHeaderView headerView;

  @NonNull
  public final MessageListView listView;

  private MessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessageComposerView composerView, @NonNull MessageListHeaderView headerView,
      @NonNull MessageListView listView) {
    this.rootView = rootView;
    this.composerView = composerView;
    this.headerView = headerView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added with parent.addView.
    // With false, parent may be null and only shapes the layout params.
    View root = inflater.inflate(R.layout.message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // If composerView and listView were both missing, the message would name composerView, because
    // checks stop at the first failure.
    missingId: {
      id = R.id.composerView;
      MessageComposerView composerView = ViewBindings.findChildViewById(rootView, id);
      if (composerView == null) {
        break missingId;
      }

      id = R.id.headerView;
      MessageListHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.listView;
      MessageListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. All lookups run
      // before it, so missing views are reported first.
      return new MessageListBinding((ConstraintLayout) rootView, composerView, headerView,
          listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
