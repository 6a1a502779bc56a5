/*
 * Binds the views of the attachment_item layout to typed fields, so callers can reach them without
 * their own findViewById calls. inflate and inflateWithoutParent both end in bind. bind can also
 * take a root that is already inflated. It resolves each child by ID in a fixed order and stops at
 * the first one that is absent. Only when all seven are found does it build the holder through the
 * private constructor, so each final field is assigned once.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import com.obvivio.basic.R;

public final class AttachmentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.preview, not under an ID matching this field's name.
   */
  @NonNull
  public final CardView cardView;

  /**
   * The same object as the root: bind casts the root itself into this field, so it is not a
   * separate child.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView imageView;

  /**
   * Separate from imageView despite the near-identical name; this is the ShapeableImageView found
   * under R.id.shapeableImageView.
   */
  @NonNull
  public final ShapeableImageView imageview;

  @NonNull
  public final FrameLayout leftSpacer;

  @NonNull
  public final FrameLayout rightSpacer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ProgressBar uploadProgressbar;

  private AttachmentItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout contentView, @NonNull ImageView imageView,
      @NonNull ShapeableImageView imageview, @NonNull FrameLayout leftSpacer,
      @NonNull FrameLayout rightSpacer, @NonNull TextView textView,
      @NonNull ProgressBar uploadProgressbar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentView = contentView;
    this.imageView = imageView;
    this.imageview = imageview;
    this.leftSpacer = leftSpacer;
    this.rightSpacer = rightSpacer;
    this.textView = textView;
    this.uploadProgressbar = uploadProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the code after the block can name that ID.
    missingId: {
      // Throws ClassCastException if the layout's root is not a ConstraintLayout, before any child
      // is looked up.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.shapeableImageView;
      ShapeableImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.leftSpacer;
      FrameLayout leftSpacer = ViewBindings.findChildViewById(rootView, id);
      if (leftSpacer == null) {
        break missingId;
      }

      id = R.id.uploadProgressbar;
      ProgressBar uploadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressbar == null) {
        break missingId;
      }

      id = R.id.rightSpacer;
      FrameLayout rightSpacer = ViewBindings.findChildViewById(rootView, id);
      if (rightSpacer == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.preview;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new AttachmentItemBinding((ConstraintLayout) rootView, cardView, contentView,
          imageView, imageview, leftSpacer, rightSpacer, textView, uploadProgressbar);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters, while attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.attachment_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentItemBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }
}
