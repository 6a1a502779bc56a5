/*
 * Binds the frame_shapeable_image layout, a FrameLayout root, to a ShapeableImageView, four
 * MaterialTextViews and a plain View. inflate creates the tree and hands it to bind. bind finds
 * each child by id in a fixed order and returns a binding or throws on the first missing one.
 * Constructor parameters are named generically, and the constructor maps them onto differently
 * named public fields.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class FrameShapeableImageBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Receives the constructor's image argument, the first child found in bind.
   */
  @NonNull
  public final ShapeableImageView ivProfile;

  /**
   * Receives firstText, the lookup for R.id.s70. tvName receives secondText and tvSince receives
   * thirdText, so field names and parameter names do not match one-to-one.
   */
  @NonNull
  public final MaterialTextView tvLocation;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvSince;

  @NonNull
  public final MaterialTextView fourthText;

  /**
   * Typed as a plain View, so any view type with its id satisfies the lookup. It is filled from
   * the constructor's divider argument.
   */
  @NonNull
  public final View vSeparator;

  /**
   * Arguments are assigned by position, so bind must pass them in this exact order for each field
   * to get the intended child.
   */
  private FrameShapeableImageBinding(@NonNull FrameLayout root, @NonNull ShapeableImageView image,
      @NonNull MaterialTextView firstText, @NonNull MaterialTextView secondText,
      @NonNull MaterialTextView thirdText, @NonNull MaterialTextView fourthText,
      @NonNull View divider) {
    this.root = root;
    this.ivProfile = image;
    this.tvLocation = firstText;
    this.tvName = secondText;
    this.tvSince = thirdText;
    this.fourthText = fourthText;
    this.vSeparator = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameShapeableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below when requested, and a null
    // parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.frame_shapeable_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameShapeableImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.fB;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.s70;
      MaterialTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.Kj0;
      MaterialTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.Al0;
      MaterialTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.nt0;
      MaterialTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Even the separator, which has no typed content, is required. Its absence makes bind throw
      // rather than leaving vSeparator null.
      id = R.id.pC0;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root cast throws ClassCastException for a
      // non-FrameLayout root.
      return new FrameShapeableImageBinding((FrameLayout) rootView, image, firstText, secondText,
          thirdText, fourthText, divider);
    }
    // id holds the id whose lookup returned null. For example, if R.id.Kj0 is missing, the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
