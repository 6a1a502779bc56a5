/*
 * Gives typed access to the button_pair_card layout: an image, title and subtitle texts and two
 * material buttons below a ConstraintLayout root. inflate builds the views from the layout
 * resource and hands the new root to bind. Code that already holds an inflated root can call bind
 * directly. bind looks up each child once and returns an instance whose fields all hold non-null
 * views, or throws naming the first id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class ButtonPairCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root. bind sets it by casting rootView, not by finding a child, so this
   * field and getRoot() always match.
   */
  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final MaterialButton secondButton;

  private ButtonPairCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonLayout, @NonNull ImageView image,
      @NonNull MaterialButton firstButton, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText, @NonNull MaterialButton secondButton) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.image = image;
    this.firstButton = firstButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout parameters to the inflater. Attaching is done afterwards by
   * addView, so parent must be non-null whenever attachToParent is true, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ButtonPairCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The call then returns the inflated layout
    // root rather than parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.button_pair_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPairCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The two buttons are checked before the image and the texts. If both a button and the title
      // are absent, the message names cardFirstButton.
      id = R.id.cardFirstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.cardSecondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // This cast is unchecked. A root of another type throws ClassCastException before the image
      // and text lookups run.
      ConstraintLayout buttonLayout = (ConstraintLayout) rootView;

      id = R.id.cardImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and buttonLayout refer to one
      // object.
      return new ButtonPairCardBinding((ConstraintLayout) rootView, buttonLayout, image,
          firstButton, subtitleText, titleText, secondButton);
    }
    // id keeps the value set just before the failing lookup. For a missing subtitle it holds
    // R.id.cardSubtitle, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
