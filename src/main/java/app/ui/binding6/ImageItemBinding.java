/*
 * Binds an image item layout whose children are two image views, a frame container and a text
 * view. inflate adds the layout's views straight into the caller's parent and binds that parent,
 * so getRoot returns the parent itself. bind can also be called on any view that already holds
 * these children. Lookups run in field order, and the first missing child ends binding with an
 * exception naming it.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Class for accessing views inside a layout XML through ViewBinding.
 */
public final class ImageItemBinding implements ViewBinding {
  /**
   * Either the parent passed to inflate or the view given to bind. Unlike the ConstraintLayout
   * bindings, no type cast is applied here.
   */
  @NonNull
  private final View rootView;

  /**
   * fileImageView and imageImageView share the ImageView type and are told apart only by id.
   */
  @NonNull
  public final ImageView fileImageView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView imageImageView;

  @NonNull
  public final TextView imageTextView;

  private ImageItemBinding(@NonNull View rootView, @NonNull ImageView fileImageView,
      @NonNull FrameLayout imageContainer, @NonNull ImageView imageImageView,
      @NonNull TextView imageTextView) {
    this.rootView = rootView;
    this.fileImageView = fileImageView;
    this.imageContainer = imageContainer;
    this.imageImageView = imageImageView;
    this.imageTextView = imageTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is checked before use because the layout is inflated into it with attachment on. bind
   * then searches parent for all four children.
   */
  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.image_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.fileImageView;
      ImageView fileImageView = ViewBindings.findChildViewById(rootView, id);
      if (fileImageView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageImageView;
      ImageView imageImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageImageView == null) {
        break missingId;
      }

      id = R.id.imageTextView;
      TextView imageTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageTextView == null) {
        break missingId;
      }

      return new ImageItemBinding(rootView, fileImageView, imageContainer, imageImageView,
          imageTextView);
    }
    // Resource name of the child that failed. For example, if fileImageView is found but no view
    // with the imageContainer id exists, the message names imageContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
