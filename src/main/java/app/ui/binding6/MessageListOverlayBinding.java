/*
 * Binds the message_list_overlay layout, which is inflated straight into a parent given by the
 * caller rather than into a root of its own, so the binding's root is that parent. It exposes ten
 * children: an overlay frame, the message RecyclerView, empty text, a loading progress bar,
 * loading, error and content containers, a scroll view, a scroll button and a retry button.
 * inflate attaches the views first and then calls bind on the parent. bind finds each child by id
 * in a fixed order and throws naming the first one missing.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.button.MaterialButton;

import io.getstream.chat.android.ui.feature.messages.list.internal.ScrollButtonView;

public final class MessageListOverlayBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the layout was inflated into, not a
   * view defined by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ScrollButtonView scrollButton;

  @NonNull
  public final MaterialButton retryButton;

  private MessageListOverlayBinding(@NonNull View rootView, @NonNull FrameLayout overlay,
      @NonNull RecyclerView messageList, @NonNull TextView emptyText, @NonNull ProgressBar progress,
      @NonNull FrameLayout loadingContainer, @NonNull FrameLayout errorContainer,
      @NonNull FrameLayout contentContainer, @NonNull ScrollView scrollContainer,
      @NonNull ScrollButtonView scrollButton, @NonNull MaterialButton retryButton) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.messageList = messageList;
    this.emptyText = emptyText;
    this.progress = progress;
    this.loadingContainer = loadingContainer;
    this.errorContainer = errorContainer;
    this.contentContainer = contentContainer;
    this.scrollContainer = scrollContainer;
    this.scrollButton = scrollButton;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail with the message "parent" before any inflation
    // work is done.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the inflated views to parent, so there is
    // no attach flag or addView step here; calling this twice on one parent adds the views twice.
    inflater.inflate(R.layout.message_list_overlay, parent);
    // bind runs on the parent, so the children are searched under it, alongside any views it
    // already held.
    return bind(parent);
  }

  @NonNull
  public static MessageListOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.messageList;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      // The progress field is bound from the loadingProgress id, so the field name and the id
      // differ.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scrollButton;
      ScrollButtonView scrollButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollButton == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type works as root here, unlike the other
      // bindings in this package, which cast their root to a layout class.
      return new MessageListOverlayBinding(rootView, overlay, messageList, emptyText, progress,
          loadingContainer, errorContainer, contentContainer, scrollContainer, scrollButton,
          retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
