/*
 * Wraps an already-inflated overlay layout whose root is a ConstraintLayout, looking up its
 * button, group, two images, four text views and a plain view by id and holding them as final
 * fields. There is no inflate method here, so callers inflate the layout themselves and pass its
 * root to bind. bind either returns a fully populated binding or throws, naming the first id it
 * could not find.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.obvivio.basic.R;

public final class ButtonOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Same object as the root view: bind casts rootView into this field rather than looking up a
   * child, so anything done to it also affects what getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final ImageView infoImage2;

  @NonNull
  public final TextView infoText1;

  @NonNull
  public final TextView infoText2;

  @NonNull
  public final TextView infoText3;

  @NonNull
  public final TextView infoText4;

  @NonNull
  public final View view;

  private ButtonOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull ConstraintLayout dataContainer, @NonNull Group group, @NonNull ImageView infoImage,
      @NonNull ImageView infoImage2, @NonNull TextView infoText1, @NonNull TextView infoText2,
      @NonNull TextView infoText3, @NonNull TextView infoText4, @NonNull View view) {
    this.rootView = rootView;
    this.button = button;
    this.dataContainer = dataContainer;
    this.group = group;
    this.infoImage = infoImage;
    this.infoImage2 = infoImage2;
    this.infoText1 = infoText1;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.infoText4 = infoText4;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonOverlayBinding bind(@NonNull View rootView) {
    // id is updated before every lookup. When a lookup fails and control breaks out of the labeled
    // block, it still holds the missing view's id, so the error can name it.
    int id;
    missingId: {
      id = R.id.overlayButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // No lookup here; the root itself is cast. A root that is not a ConstraintLayout therefore
      // fails with ClassCastException, and only after the button has already been found.
      ConstraintLayout dataContainer = (ConstraintLayout) rootView;

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.infoImage;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.infoImage2;
      ImageView infoImage2 = ViewBindings.findChildViewById(rootView, id);
      if (infoImage2 == null) {
        break missingId;
      }

      id = R.id.infoText1;
      TextView infoText1 = ViewBindings.findChildViewById(rootView, id);
      if (infoText1 == null) {
        break missingId;
      }

      id = R.id.infoText2;
      TextView infoText2 = ViewBindings.findChildViewById(rootView, id);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.infoText3;
      TextView infoText3 = ViewBindings.findChildViewById(rootView, id);
      if (infoText3 == null) {
        break missingId;
      }

      id = R.id.infoText4;
      TextView infoText4 = ViewBindings.findChildViewById(rootView, id);
      if (infoText4 == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ButtonOverlayBinding((ConstraintLayout) rootView, button, dataContainer, group,
          infoImage, infoImage2, infoText1, infoText2, infoText3, infoText4, view);
    }
    // Reached only through a break. getResourceName turns the failing numeric id into its resource
    // name, so the thrown NullPointerException tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
