package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the feed all comments layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FeedAllCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View subHeaderView;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView rivUserpic;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final View vLine;

  @NonNull
  public final View ibSend;

  @NonNull
  public final TextView tvCharLimit;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final TextView tvGoToTop;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View vsMute;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout inputContainer;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final com.obvivio.basic.views.FallbackYouTubeCustomView videoPlayerView;

  private FeedAllCommentsBinding(@NonNull LinearLayout rootView, @NonNull View subHeaderView, @NonNull View headerView, @NonNull ImageView rivUserpic, @NonNull EditText etMessage, @NonNull View vLine, @NonNull View ibSend, @NonNull TextView tvCharLimit, @NonNull RecyclerView rvComments, @NonNull TextView tvGoToTop, @NonNull View loadingView, @NonNull View emptyView, @NonNull Toolbar toolbar, @NonNull View vsMute, @NonNull FrameLayout videoContainer, @NonNull FrameLayout inputContainer, @NonNull FrameLayout mediaContainer, @NonNull com.obvivio.basic.views.FallbackYouTubeCustomView videoPlayerView) {
    this.rootView = rootView;
    this.subHeaderView = subHeaderView;
    this.headerView = headerView;
    this.rivUserpic = rivUserpic;
    this.etMessage = etMessage;
    this.vLine = vLine;
    this.ibSend = ibSend;
    this.tvCharLimit = tvCharLimit;
    this.rvComments = rvComments;
    this.tvGoToTop = tvGoToTop;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
    this.toolbar = toolbar;
    this.vsMute = vsMute;
    this.videoContainer = videoContainer;
    this.inputContainer = inputContainer;
    this.mediaContainer = mediaContainer;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedAllCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedAllCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_all_comments_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedAllCommentsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.subHeaderView;
      View subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.rivUserpic;
      ImageView rivUserpic = ViewBindings.findChildViewById(rootView, id);
      if (rivUserpic == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.ibSend;
      View ibSend = ViewBindings.findChildViewById(rootView, id);
      if (ibSend == null) {
        break missingId;
      }

      id = R.id.tvCharLimit;
      TextView tvCharLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCharLimit == null) {
        break missingId;
      }

      id = R.id.rvComments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.tvGoToTop;
      TextView tvGoToTop = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToTop == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vsMute;
      View vsMute = ViewBindings.findChildViewById(rootView, id);
      if (vsMute == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.mediaContainer;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.videoPlayerView;
      com.obvivio.basic.views.FallbackYouTubeCustomView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      return new FeedAllCommentsBinding((LinearLayout) rootView, subHeaderView, headerView, rivUserpic, etMessage, vLine, ibSend, tvCharLimit, rvComments, tvGoToTop, loadingView, emptyView, toolbar, vsMute, videoContainer, inputContainer, mediaContainer, videoPlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
