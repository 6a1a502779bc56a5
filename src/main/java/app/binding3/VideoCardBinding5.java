/*
 * Binds the video_card5 layout: a LinearLayout root with a card, title, frame and custom video
 * view, plus header and footer views each wrapped in its own nested binding. The single inflate
 * inflates without attaching, can add the root to parent, and hands the root to bind. bind looks
 * up views in field order, builds each nested binding as soon as its view is found, and reuses the
 * root itself as contentLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.views.FallbackYouTubeCustomView;

public final class VideoCardBinding5 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContainerBinding2 headerBinding;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RoundedImageItemBinding5 footerBinding;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FallbackYouTubeCustomView videoView;

  private VideoCardBinding5(@NonNull LinearLayout rootView,
      @NonNull ContainerBinding2 headerBinding, @NonNull CardView cardView,
      @NonNull RoundedImageItemBinding5 footerBinding, @NonNull LinearLayout contentLayout,
      @NonNull TextView titleView, @NonNull FrameLayout frameLayout,
      @NonNull FallbackYouTubeCustomView videoView) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.cardView = cardView;
    this.footerBinding = footerBinding;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.frameLayout = frameLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCardBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; parent, when given, only
    // shapes its layout params until addView attaches it.
    View root = inflater.inflate(R.layout.video_card5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCardBinding5 bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    // Checks run header, card, footer, title, frame, video view; the first missing one is
    // reported, e.g. a layout lacking both card_view and youtube_view fails naming card_view.
    missingId: {
      id = R.id.video_header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The nested bind runs right away, so an exception from it leaves this method before
      // card_view is checked.
      ContainerBinding2 headerBinding = ContainerBinding2.bind(headerView);

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.video_footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      RoundedImageItemBinding5 footerBinding = RoundedImageItemBinding5.bind(footerView);

      // A root that is not a LinearLayout fails this cast with ClassCastException before
      // tv_video_title is looked up.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tv_video_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.video_frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.youtube_view;
      FallbackYouTubeCustomView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoCardBinding5((LinearLayout) rootView, headerBinding, cardView, footerBinding,
          contentLayout, titleView, frameLayout, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
