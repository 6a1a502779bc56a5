/*
 * Gives typed access to the views of the button_image_text2 layout. inflate builds the layout
 * without attaching it, adds it to the parent only on request, then passes the root to bind. bind
 * looks up six children in a fixed order and stops at the first one that is absent. It turns that
 * id into an exception message, or on success stores the root and all six views through the
 * private constructor.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ButtonImageTextBinding2 implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot; the six public fields all lie
   * beneath this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonView;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView statusText1;

  @NonNull
  public final TextView statusText2;

  private ButtonImageTextBinding2(@NonNull RelativeLayout rootView, @NonNull Button buttonView,
      @NonNull ImageView imgView, @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView statusText1, @NonNull TextView statusText2) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.imgView = imgView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.statusText1 = statusText1;
    this.statusText2 = statusText2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageTextBinding2 bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that was just
    // tried. For example, if imgView and statusText2 are both absent, the break happens at the
    // imgView check and the message names imgView, because statusText2 is never looked up.
    missingId: {
      id = R.id.buttonView;
      Button buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.statusText1;
      TextView statusText1 = ViewBindings.findChildViewById(rootView, id);
      if (statusText1 == null) {
        break missingId;
      }

      id = R.id.statusText2;
      TextView statusText2 = ViewBindings.findChildViewById(rootView, id);
      if (statusText2 == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a RelativeLayout, even if all six
      // children were found.
      return new ButtonImageTextBinding2((RelativeLayout) rootView, buttonView, imgView,
          primaryText, secondaryText, statusText1, statusText2);
    }
    // This line is reached only through a break, so id is always the first missing child in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonImageTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only for layout params; the separate addView
    // keeps the returned root equal to the inflated view, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.button_image_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ButtonImageTextBinding2.bind(root);
  }
}
