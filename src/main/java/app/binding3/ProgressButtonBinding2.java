/*
 * Gives typed access to a LinearLayout root holding an AppCompatButton, an icon, a ProgressBar and
 * a text view. bind fetches these four children by id in that order and reuses the root as
 * layoutInner. It throws NullPointerException naming the first id it cannot find, and the private
 * constructor just stores what bind found.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressButtonBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonAction;

  @NonNull
  public final ImageView imageIcon;

  /**
   * This is the same object as the root returned by getRoot(), not a nested layout.
   */
  @NonNull
  public final LinearLayout layoutInner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textValue;

  private ProgressButtonBinding2(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonAction, @NonNull ImageView imageIcon,
      @NonNull LinearLayout layoutInner, @NonNull ProgressBar progressBar,
      @NonNull TextView textValue) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.imageIcon = imageIcon;
    this.layoutInner = layoutInner;
    this.progressBar = progressBar;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding2 bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.resIdProgressButtonAction;
      // The target type comes from this declaration, so a view with this id that is a plain Button
      // rather than an AppCompatButton throws ClassCastException here.
      AppCompatButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.resIdProgressImageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The root is cast before the last two lookups, so a root that is not a LinearLayout fails
      // here before the progress bar or text is checked.
      LinearLayout layoutInner = (LinearLayout) rootView;

      id = R.id.resIdProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resIdProgressTextValue;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      return new ProgressButtonBinding2((LinearLayout) rootView, buttonAction, imageIcon,
          layoutInner, progressBar, textValue);
    }
    // Turns the id left by the failed step into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
