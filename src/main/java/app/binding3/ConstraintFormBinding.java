/*
 * Holds typed references to the required views of the constraint_form layout, plus a nested
 * binding for the header. inflate creates the layout and passes its root to bind. bind resolves
 * children in a fixed order and wraps the header view with RadioGroupLabelBinding.bind. It
 * constructs the binding only after every lookup succeeds, and otherwise throws naming the first
 * id not found. The one-argument inflate inflates with no container at all.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.widgets.SquareImageView;

public final class ConstraintFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button primaryButton;

  /**
   * Same object as root: bind casts rootView itself instead of looking up a child, so content and
   * getRoot() return the one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final SquareImageView squareImage;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Binding built by bind from the view found under R.id.header; that view's own children are
   * reached through this object, not through fields here.
   */
  @NonNull
  public final RadioGroupLabelBinding header;

  private ConstraintFormBinding(@NonNull ConstraintLayout root, @NonNull Button primaryButton,
      @NonNull ConstraintLayout content, @NonNull Guideline guideline,
      @NonNull ImageButton closeButton, @NonNull SquareImageView squareImage,
      @NonNull LinearLayout buttonRow, @NonNull RecyclerView recycler, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull RadioGroupLabelBinding header) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.content = content;
    this.guideline = guideline;
    this.closeButton = closeButton;
    this.squareImage = squareImage;
    this.buttonRow = buttonRow;
    this.recycler = recycler;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root gets no layout params from a container and is not
    // attached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done by hand below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.constraint_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintFormBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // No lookup is needed because content is the root, so no id is set for it and it has no
      // missing-view branch.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.squareImage;
      SquareImageView squareImage = ViewBindings.findChildViewById(rootView, id);
      if (squareImage == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because its typed children are bound by RadioGroupLabelBinding on
      // the next step.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is made only after the header's presence is checked, so a missing
      // header reports the header id from this method.
      RadioGroupLabelBinding headerBinding = RadioGroupLabelBinding.bind(header);

      return new ConstraintFormBinding((ConstraintLayout) rootView, primaryButton, content,
          guideline, closeButton, squareImage, buttonRow, recycler, divider, titleText,
          subtitleText, headerBinding);
    }
    // Lookups stop at the first null, so a layout lacking both closeButton and divider reports
    // only closeButton, which is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
