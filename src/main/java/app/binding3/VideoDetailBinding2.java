package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.layout_ids2;
import com.obvivio.basic.views.FallbackYouTubeCustomView;

/**
 * Holds typed references to the views of the video_detail layout. Because contentLayout is the
 * root itself, getRoot() and contentLayout always return the same object.
 */
public final class VideoDetailBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final FallbackYouTubeCustomView videoView;

  private VideoDetailBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout container,
      @NonNull CardView cardView, @NonNull FrameLayout frameTop, @NonNull FrameLayout frameBottom,
      @NonNull ImageView imageView, @NonNull ScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull TextView titleText, @NonNull TextView descriptionText,
      @NonNull FallbackYouTubeCustomView videoView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.container = container;
    this.cardView = cardView;
    this.frameTop = frameTop;
    this.frameBottom = frameBottom;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added manually, so bind always receives the inflated root.
    // Passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.video_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailBinding2 bind(@NonNull View rootView) {
    // After any break this still holds the ID of the lookup that failed, which the error message
    // reports.
    int id;
    // Each lookup must succeed before the next one runs, and any missing view skips construction
    // entirely.
    missingId: {
      // The root view itself doubles as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The container is looked up by its own ID and is therefore a different view from
      // contentLayout, which is the root.
      id = R.id.video_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.video_card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.video_frame_top;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.video_frame_bottom;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = R.id.video_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.video_scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.video_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.video_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.video_player;
      // FallbackYouTubeCustomView has to be the exact class or a subclass declared for this ID,
      // otherwise the generic return throws ClassCastException here.
      FallbackYouTubeCustomView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Both the first and second arguments are the same root object, cast twice.
      return new VideoDetailBinding2((ConstraintLayout) rootView, contentLayout, container, cardView,
          frameTop, frameBottom, imageView, scrollView, toolbar, titleText, descriptionText,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName resolves the numeric ID into a readable name for the message. Only the first
    // missing view in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
