/*
 * Binds the views of the channel_list layout, whose root is a LinearLayout. inflate builds the
 * layout detached, attaches it to the parent only when asked, and hands the root to bind, which
 * checks each required child in turn and throws on the first one not found.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ChannelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by casting the root, not by a lookup, so this is the same LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout emptyViewHeaderContainer;

  @NonNull
  public final TextView emptyViewHeaderTitle;

  @NonNull
  public final TextView emptyViewInfo;

  @NonNull
  public final LinearLayout ongoingCallBanner;

  @NonNull
  public final RecyclerView recyclerViewChannelsList;

  private ChannelListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyViewHeaderContainer, @NonNull TextView emptyViewHeaderTitle,
      @NonNull TextView emptyViewInfo, @NonNull LinearLayout ongoingCallBanner,
      @NonNull RecyclerView recyclerViewChannelsList) {
    this.rootView = rootView;
    this.emptyViewHeaderContainer = emptyViewHeaderContainer;
    this.emptyViewHeaderTitle = emptyViewHeaderTitle;
    this.emptyViewInfo = emptyViewInfo;
    this.ongoingCallBanner = ongoingCallBanner;
    this.recyclerViewChannelsList = recyclerViewChannelsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it; attaching happens through
    // addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first and cannot reach the missing-id path; a root that is not a
      // LinearLayout throws ClassCastException before any lookup.
      LinearLayout emptyViewHeaderContainer = (LinearLayout) rootView;

      // id is set before each search so a break leaves it naming the absent view; if Y is missing,
      // X has been found, O2 and w3 are never searched, and the message reports Y.
      id = R.id.X;
      TextView emptyViewHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewHeaderTitle == null) {
        break missingId;
      }

      id = R.id.Y;
      TextView emptyViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewInfo == null) {
        break missingId;
      }

      id = R.id.O2;
      LinearLayout ongoingCallBanner = ViewBindings.findChildViewById(rootView, id);
      if (ongoingCallBanner == null) {
        break missingId;
      }

      id = R.id.w3;
      RecyclerView recyclerViewChannelsList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChannelsList == null) {
        break missingId;
      }

      return new ChannelListBinding((LinearLayout) rootView, emptyViewHeaderContainer,
          emptyViewHeaderTitle, emptyViewInfo, ongoingCallBanner, recyclerViewChannelsList);
    }
    // getResourceName converts the id of the first missing view into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
