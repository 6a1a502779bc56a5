/*
 * Binds the video card layout. bind looks up ten child views under a ConstraintLayout root and
 * stores them in a binding with no other state: a content layout, a card, three images, a
 * FallbackYouTubeCustomView and four text fields. There is no inflate method, so the caller
 * inflates the layout and passes its root. Lookups run in a fixed order, and the first one that
 * returns null ends the method with a NullPointerException naming that id.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.views.FallbackYouTubeCustomView;
import com.obvivio.basic.R;

public final class VideoCardBinding2 implements ViewBinding {
@NonNull private final ConstraintLayout root;

/**
 * Found by id as a child, so it is a distinct view from root, unlike the root-level fields in the
 * other bindings.
 */
@NonNull
public final ConstraintLayout contentLayout;

@NonNull
public final CardView cardView;

@NonNull
public final ImageView thumbnail;

@NonNull
public final ImageView playIcon;

@NonNull
public final ImageView avatar;

/**
 * Typed as FallbackYouTubeCustomView, so the view under id videoView must be of that class for the
 * assignment in bind to succeed.
 */
@NonNull
public final FallbackYouTubeCustomView videoView;

@NonNull
public final TextView titleText;

@NonNull
public final TextView channelText;

@NonNull
public final TextView viewsText;

@NonNull
public final TextView dateText;

private VideoCardBinding2(@NonNull ConstraintLayout rootView,
    @NonNull ConstraintLayout contentLayout, @NonNull CardView cardView,
    @NonNull ImageView thumbnail, @NonNull ImageView playIcon, @NonNull ImageView avatar,
    @NonNull FallbackYouTubeCustomView videoView, @NonNull TextView titleText,
    @NonNull TextView channelText, @NonNull TextView viewsText, @NonNull TextView dateText) {
  this.root = rootView;
  this.contentLayout = contentLayout;
  this.cardView = cardView;
  this.thumbnail = thumbnail;
  this.playIcon = playIcon;
  this.avatar = avatar;
  this.videoView = videoView;
  this.titleText = titleText;
  this.channelText = channelText;
  this.viewsText = viewsText;
  this.dateText = dateText;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return root;
}

/**
 * Requires rootView to hold all ten ids below it and to be a ConstraintLayout itself. It returns a
 * new binding on each call and keeps nothing between calls.
 */
@NonNull
public static VideoCardBinding2 bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  missingId: {
    // The content layout is checked first, so if it is missing the error names it even when later
    // views are also absent.
    id = R.id.contentLayout;
    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
    if (contentLayout == null) {
      break missingId;
    }

    id = R.id.cardView;
    CardView cardView = ViewBindings.findChildViewById(rootView, id);
    if (cardView == null) {
      break missingId;
    }

    id = R.id.thumbnail;
    ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
    if (thumbnail == null) {
      break missingId;
    }

    id = R.id.playIcon;
    ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
    if (playIcon == null) {
      break missingId;
    }

    id = R.id.avatar;
    ImageView avatar = ViewBindings.findChildViewById(rootView, id);
    if (avatar == null) {
      break missingId;
    }

    // The custom video view is the sixth lookup; by this point contentLayout, cardView and the
    // three images have all been found.
    id = R.id.videoView;
    FallbackYouTubeCustomView videoView = ViewBindings.findChildViewById(rootView, id);
    if (videoView == null) {
      break missingId;
    }

    id = R.id.titleText;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      break missingId;
    }

    id = R.id.channelText;
    TextView channelText = ViewBindings.findChildViewById(rootView, id);
    if (channelText == null) {
      break missingId;
    }

    id = R.id.viewsText;
    TextView viewsText = ViewBindings.findChildViewById(rootView, id);
    if (viewsText == null) {
      break missingId;
    }

    id = R.id.dateText;
    TextView dateText = ViewBindings.findChildViewById(rootView, id);
    if (dateText == null) {
      break missingId;
    }

    // All ten children are present here; the root cast is the last step that can still fail.
    return new VideoCardBinding2((ConstraintLayout) rootView, contentLayout, cardView, thumbnail,
        playIcon, avatar, videoView, titleText, channelText, viewsText, dateText);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
