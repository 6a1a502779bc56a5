/*
 * Holds typed references to the views of the flipper_card layout, so callers reach them without
 * repeated lookups. inflate builds the layout and hands its root to bind. bind resolves each child
 * id in a fixed order and stores the results through the private constructor. A missing child ends
 * binding with a NullPointerException that names that id, instead of producing a partly filled
 * object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class FlipperCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AdapterViewFlipper flipper;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final View divider;

  private FlipperCardBinding(@NonNull LinearLayout rootLayout, @NonNull AdapterViewFlipper flipper,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatTextView messageText, @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.flipper = flipper;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FlipperCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view,
    // so the returned root is always the inflated view itself. When attachToParent is true the
    // parent is called directly, so it must be non-null in that case.
    View root = inflater.inflate(R.layout.flipper_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipperCardBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.flipper;
      AdapterViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.cardImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself serves as the content layout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.titleText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.cardDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root goes in as both rootLayout and contentLayout, so both getters reach the same
      // LinearLayout object. The earlier cast already throws ClassCastException for a root of any
      // other type.
      return new FlipperCardBinding((LinearLayout) rootView, flipper, imageView, contentLayout,
          messageText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
