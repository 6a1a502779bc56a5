/*
 * Binds the gallery_options layout, a FrameLayout root holding one AttachmentGalleryOptionsView
 * from the chat UI library. inflate passes its root to bind, which requires only that content
 * child and throws if it is missing.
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

import io.getstream.chat.android.ui.feature.gallery.options.internal.AttachmentGalleryOptionsView;

import com.obvivio.basic.R;

public final class GalleryOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AttachmentGalleryOptionsView content;

  private GalleryOptionsBinding(@NonNull FrameLayout rootView,
      @NonNull AttachmentGalleryOptionsView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryOptionsBinding bind(@NonNull View rootView) {
    // With a single required child, the check is done inline rather than with a labeled block.
    int id = R.id.content;
    AttachmentGalleryOptionsView content = ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs only after content is found, so a missing child is reported before a root of
    // the wrong type.
    return new GalleryOptionsBinding((FrameLayout) rootView, content);
  }

  @NonNull
  public static GalleryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_options, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
