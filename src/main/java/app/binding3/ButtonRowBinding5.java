/*
 * Wraps a LinearLayout row and exposes its button, image and two text views as typed final fields.
 * inflate builds the row from R.layout.button_row5, adds it to a parent if asked, and hands it to
 * bind. bind looks up each required child by id and throws naming the first id it cannot find. The
 * constructor is private, so instances come only from bind, which passes in only views it has
 * checked are non-null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ButtonRowBinding5 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button btnLikedFoodsEmpty;

  @NonNull
  public final ImageView ivLikedFoodsEmpty;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvEmptyDesc;

  private ButtonRowBinding5(@NonNull LinearLayout rootLayout, @NonNull Button actionButton,
      @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.btnLikedFoodsEmpty = actionButton;
    this.ivLikedFoodsEmpty = iconImage;
    this.tvEmptyTitle = titleText;
    this.tvEmptyDesc = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ButtonRowBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so the parent only supplies layout
    // parameters; attaching is done by the explicit addView below. Passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.button_row5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding5 bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the lookup order decides which name the exception reports; e.g. with the icon absent, id
    // is buttonRowIconImage when the throw runs.
    missingId: {
      id = R.id.buttonRowActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.buttonRowIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.buttonRowTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.buttonRowSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This cast needs the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here, after all four children were found.
      return new ButtonRowBinding5((LinearLayout) rootView, actionButton, iconImage, titleText,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
