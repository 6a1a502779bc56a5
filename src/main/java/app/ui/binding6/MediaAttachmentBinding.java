/*
 * Binds a linear layout that shows a media attachment grid together with an image view and a
 * quantity text view. inflate creates the layout detached from parent, adds it when attachToParent
 * is true, and hands it to bind. bind resolves the image, then the grid, then the quantity text.
 * Unlike the row bindings, it casts the root to LinearLayout only after every lookup has
 * succeeded.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.feature.gallery.overview.MediaAttachmentGridView;

public final class MediaAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView imageImageView;

  @NonNull
  public final TextView mediaQuantityTextView;

  @NonNull
  public final MediaAttachmentGridView mediaView;

  /**
   * The constructor takes the grid before the quantity text, which differs from the field order.
   * bind passes its arguments in the constructor's order.
   */
  private MediaAttachmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageImageView,
      @NonNull MediaAttachmentGridView mediaView, @NonNull TextView mediaQuantityTextView) {
    this.root = rootView;
    this.imageImageView = imageImageView;
    this.mediaQuantityTextView = mediaQuantityTextView;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup leaves this block early, with id naming the view that was not found.
    // The three views are checked in the same order as the assignments below.
    missingId: {
      id = R.id.imageImageView;
      ImageView imageImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageImageView == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaAttachmentGridView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.mediaQuantityTextView;
      TextView mediaQuantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (mediaQuantityTextView == null) {
        break missingId;
      }

      return new MediaAttachmentBinding((LinearLayout) rootView, imageImageView,
          mediaView, mediaQuantityTextView);
    }
    // This line runs only when a lookup returned null. getResourceName turns the numeric ID left
    // in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MediaAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
