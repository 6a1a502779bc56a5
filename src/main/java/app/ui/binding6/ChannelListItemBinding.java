/*
 * Binds the channel_list_item layout, a FrameLayout holding two child views, and wraps each child
 * in its own nested binding. bind finds each child by ID and immediately hands it to that
 * binding's bind. The FrameLayout root is stored twice, as rootView and as container.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ChannelListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageOverlayBinding2 channelItem;

  @NonNull
  public final ChannelItemBinding2 messageItem;

  @NonNull
  public final FrameLayout container;

  private ChannelListItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageOverlayBinding2 channelItem, @NonNull ChannelItemBinding2 messageItem) {
    this.rootView = rootView;
    this.container = container;
    this.channelItem = channelItem;
    this.messageItem = messageItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, so a root that is not a FrameLayout fails with ClassCastException before any
      // lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.F1;
      View channelItem = ViewBindings.findChildViewById(rootView, id);
      if (channelItem == null) {
        break missingId;
      }
      ImageOverlayBinding2 channelItemBinding = ImageOverlayBinding2.bind(channelItem);

      id = R.id.G1;
      View messageItem = ViewBindings.findChildViewById(rootView, id);
      if (messageItem == null) {
        break missingId;
      }
      // A view missing inside this child is reported by ChannelItemBinding2.bind with that child's
      // own ID. This method does not catch it, so its id variable is not used in that case.
      ChannelItemBinding2 messageItemBinding = ChannelItemBinding2.bind(messageItem);

      // container serves as both the root argument and the container argument.
      return new ChannelListItemBinding(container, container, channelItemBinding,
          messageItemBinding);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
