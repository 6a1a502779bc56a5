/*
 * Binds the form layout to typed fields: a check box, an image, a text input, a title, a button,
 * two value texts, a dropdown, two separators and an inner ConstraintLayout. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up each required child by id in
 * a fixed order and throws on the first one absent. The root must itself be a ConstraintLayout,
 * since bind casts it after the lookups succeed.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FormBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView image;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button action;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final Spinner dropdown;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final View bottomSeparator;

  /**
   * Found by its own id below the root, so it is a different view from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Private, so every instance comes from bind, which calls this only once all eleven children are
   * non-null.
   */
  private FormBinding3(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ImageView image, @NonNull EditText input, @NonNull TextView title,
      @NonNull Button action, @NonNull TextView firstValue, @NonNull TextView secondValue,
      @NonNull Spinner dropdown, @NonNull View topSeparator, @NonNull View bottomSeparator,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.image = image;
    this.input = input;
    this.title = title;
    this.action = action;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.dropdown = dropdown;
    this.topSeparator = topSeparator;
    this.bottomSeparator = bottomSeparator;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to generate layout params from, so the
    // root's XML layout attributes are not applied and the returned view is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false and done by hand below, so bind always receives the layout root
    // rather than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // The title field is bound to the formTitle id, so an exception for this view names
      // formTitle, not title.
      id = R.id.formTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.action;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.firstValue;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.secondValue;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.dropdown;
      Spinner dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Cast last: a root of another type passes every lookup and then fails here with
      // ClassCastException.
      return new FormBinding3((ConstraintLayout) rootView, checkBox, image, input, title, action,
          firstValue, secondValue, dropdown, topSeparator, bottomSeparator, contentLayout);
    }
    // getResourceName gives the package-qualified name of the first absent id, which becomes the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
