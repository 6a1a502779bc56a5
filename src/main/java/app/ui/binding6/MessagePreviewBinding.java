/*
 * Wraps the message_preview layout, whose root is itself a MessagePreviewView from the chat UI
 * library. bind has no children to look up.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.feature.messages.preview.internal.MessagePreviewView;

import com.obvivio.basic.R;

public final class MessagePreviewBinding implements ViewBinding {
  @NonNull
  private final MessagePreviewView rootView;

  private MessagePreviewBinding(@NonNull MessagePreviewView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MessagePreviewView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePreviewBinding bind(@NonNull View rootView) {
    // Runtime null check, since @NonNull alone does not reject a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a MessagePreviewView.
    return new MessagePreviewBinding((MessagePreviewView) rootView);
  }

  @NonNull
  public static MessagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_preview, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
