/*
 * Binds the form4 layout, a CoordinatorLayout root holding a button, an edit field, an image, a
 * LinearLayout container and two text views. inflate creates the tree and passes its root to bind.
 * bind checks each child by id in declaration order and returns a binding whose fields never
 * change, or throws naming the first id it could not find.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class FormBinding4 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Button formButton;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final ImageView formImage;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final TextView formPrimaryText;

  @NonNull
  public final TextView formSecondaryText;

  private FormBinding4(@NonNull CoordinatorLayout rootView, @NonNull Button formButton,
      @NonNull CoordinatorLayout coordinator, @NonNull AppCompatEditText editText,
      @NonNull ImageView formImage, @NonNull LinearLayout formContainer,
      @NonNull TextView formPrimaryText, @NonNull TextView formSecondaryText) {
    this.root = rootView;
    this.formButton = formButton;
    this.coordinator = coordinator;
    this.editText = editText;
    this.formImage = formImage;
    this.formContainer = formContainer;
    this.formPrimaryText = formPrimaryText;
    this.formSecondaryText = formSecondaryText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormBinding4 bind(@NonNull View rootView) {
    int id;
    // Each lookup either stores its view or breaks out of this block with id still holding the id
    // just tried. The normal path returns from inside the block.
    missingId: {
      id = R.id.formButton;
      Button formButton = ViewBindings.findChildViewById(rootView, id);
      if (formButton == null) {
        break missingId;
      }

      // This cast comes after the formButton lookup, so a missing formButton is reported first. A
      // root that is not a CoordinatorLayout fails here with a ClassCastException before editText
      // is searched for.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.formImage;
      ImageView formImage = ViewBindings.findChildViewById(rootView, id);
      if (formImage == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.formPrimaryText;
      TextView formPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (formPrimaryText == null) {
        break missingId;
      }

      id = R.id.formSecondaryText;
      TextView formSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (formSecondaryText == null) {
        break missingId;
      }

      return new FormBinding4((CoordinatorLayout) rootView, formButton, coordinator, editText,
          formImage, formContainer, formPrimaryText, formSecondaryText);
    }
    // getResourceName turns the numeric id into its resource name for the message. If every view
    // but formSecondaryText is found, id equals R.id.formSecondaryText and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormBinding4 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the returned root stands alone until the
    // caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.form4, parent, false);
    // addView is called on parent directly, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
