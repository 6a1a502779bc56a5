/*
 * Binds an image row: a ConstraintLayout root with three images, three text views and a border
 * view. inflate creates the image_row_binding3 layout without attaching it, adds it to the parent
 * on request and hands the root to bind. bind resolves every child by ID in a fixed order and
 * builds the binding only when none is missing; otherwise it throws, naming the absent ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ImageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDuration;

  /**
   * Filled from R.id.tv_row_title, an ID that does not match the field name.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Filled from R.id.view_row_border, likewise named differently from the field.
   */
  @NonNull
  public final View viewBorder;

  private ImageRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView ivBorder, @NonNull ImageView ivNext, @NonNull TextView textDescription,
      @NonNull TextView textDuration, @NonNull TextView tvTitle, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivBorder = ivBorder;
    this.ivNext = ivNext;
    this.textDescription = textDescription;
    this.textDuration = textDuration;
    this.tvTitle = tvTitle;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID about to be searched, so a break leaves id on the absent view. For
    // example, if text_duration is missing, the four views found before it are discarded and the
    // error names text_duration.
    missingId:
    {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_border;
      ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.tv_row_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_row_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // Construction happens only inside the block, which is reached when every lookup succeeds;
      // the cast requires the root to be a ConstraintLayout.
      return new ImageRowBinding((ConstraintLayout) rootView, imageView, ivBorder, ivNext,
          textDescription, textDuration, tvTitle, viewBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the row root itself, and still applies layout parameters from
    // parent when one is given.
    View root = inflater.inflate(R.layout.image_row_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
