/*
 * Holds typed references to the views of the channel_gallery layout so callers reach them without
 * repeated lookups. inflate builds the view tree from the layout, optionally adds it to a parent,
 * and hands it to bind. bind finds each required child by id, wraps the included block in an
 * ImageTextBinding, and passes everything to the private constructor. All fields are final and are
 * set once there. A missing child stops binding with a NullPointerException naming that child's
 * resource id.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ChannelGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root layout itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView headerTextView;

  /**
   * Binding of the included block with id includedContent, built by ImageTextBinding.bind, so the
   * included block's own children are reached through this object rather than as fields here.
   */
  @NonNull
  public final ImageTextBinding emptyStateBinding;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView retryIcon;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final TextView titleView;

  private ChannelGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView avatarView,
      @NonNull TextView headerTextView,
      @NonNull ImageTextBinding emptyStateBinding, @NonNull ImageView errorIcon,
      @NonNull TextView timeView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ImageView retryIcon,
      @NonNull TextView retryText, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.container = container;
    this.avatarView = avatarView;
    this.headerTextView = headerTextView;
    this.emptyStateBinding = emptyStateBinding;
    this.errorIcon = errorIcon;
    this.timeView = timeView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.retryIcon = retryIcon;
    this.retryText = retryText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching is
    // done below with addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.channel_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Each step stores the id in id before its lookup, so a break leaves id set to the first id
    // that was not found. For example, if avatarView and headerTextView are found but timeView is
    // not, id holds R.id.timeView when control reaches the throw.
    missingId: {
      id = R.id.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // The root itself serves as container and is also passed as rootView. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and it is reached only after the
      // first two lookups succeed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.includedContent;
      View emptyStateBinding = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateBinding == null) {
        break missingId;
      }
      // The found include root is handed to ImageTextBinding.bind, which builds the nested binding
      // from it.
      ImageTextBinding binding_emptyStateBinding = ImageTextBinding.bind(emptyStateBinding);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.galleryRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.galleryTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.retryIcon;
      ImageView retryIcon = ViewBindings.findChildViewById(rootView, id);
      if (retryIcon == null) {
        break missingId;
      }

      id = R.id.retryText;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      // Lookup order differs from parameter order: titleView is found before the retry views but
      // passed last.
      return new ChannelGalleryBinding(container, container, avatarView, headerTextView,
          binding_emptyStateBinding, errorIcon, timeView, progressBar, recyclerView, retryIcon,
          retryText, titleView);
    }
    // Reached only via a break; turns the numeric id into its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
