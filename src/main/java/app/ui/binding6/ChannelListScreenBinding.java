/*
 * Inflates or wraps the channel list screen layout and holds typed references to its header,
 * channel list, search input and search result list. Callers either use inflate, which builds the
 * view tree and then passes its root to bind, or call bind directly on an existing root. Both
 * routes end in the private constructor, so every public field is set once and is never null
 * afterwards. bind throws as soon as one required child is absent and names that child's resource.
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

import com.obvivio.basic.R;
import io.getstream.chat.android.ui.feature.channels.header.ChannelListHeaderView;
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView;
import io.getstream.chat.android.ui.feature.search.SearchInputView;
import io.getstream.chat.android.ui.feature.search.list.SearchResultListView;

/**
 * Class for accessing views inside a layout XML through ViewBinding.
 */
public final class ChannelListScreenBinding implements ViewBinding {
  /**
   * Root of the inflated layout. getRoot returns it with its ConstraintLayout type, so callers can
   * use constraint APIs without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChannelListHeaderView headerView;

  @NonNull
  public final ChannelListView channelList;

  @NonNull
  public final SearchInputView searchInput;

  @NonNull
  public final SearchResultListView searchResultList;

  /**
   * Arguments arrive in the order bind finds them. Each has a distinct view type, so a swapped
   * pair would not compile.
   */
  private ChannelListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChannelListHeaderView headerView, @NonNull ChannelListView channelList,
      @NonNull SearchInputView searchInput, @NonNull SearchResultListView searchResultList) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.channelList = channelList;
    this.searchInput = searchInput;
    this.searchResultList = searchResultList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout params, then adds the root by
   * hand when attachToParent is true. In that case parent must be non-null, because addView is
   * called on it.
   */
  @NonNull
  public static ChannelListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelListScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.headerView;
      ChannelListHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.channelList;
      ChannelListView channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.searchInput;
      SearchInputView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchResultList;
      SearchResultListView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported before a wrong root type
      // would raise ClassCastException.
      return new ChannelListScreenBinding((ConstraintLayout) rootView, headerView, channelList,
          searchInput, searchResultList);
    }
    // Turns the numeric id of the missing child into its resource name for the message. For
    // example, a layout without searchInput fails after headerView and channelList were found, and
    // the message names searchInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
