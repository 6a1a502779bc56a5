/*
 * Binds a form layout with a button, a text entry field, a ConstraintLayout Group, three images, a
 * linear layout, a spinner and six text views. Callers either call inflate, which delegates to
 * bind, or pass an already inflated root straight to bind. bind resolves the fourteen child IDs in
 * field order, and the first null result stops the chain and raises a NullPointerException naming
 * that ID. The private constructor is called only when all fourteen lookups succeed. The container
 * field and getRoot both return the root view cast to ConstraintLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

public final class FormBinding2 implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.Button button;

  @androidx.annotation.NonNull
  public final android.widget.EditText editText;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  /**
   * A ConstraintLayout Group helper. Like the other fields, it is looked up by ID and must be
   * present for bind to succeed.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Group group;

  @androidx.annotation.NonNull
  public final android.widget.ImageView firstImage;

  @androidx.annotation.NonNull
  public final android.widget.ImageView secondImage;

  @androidx.annotation.NonNull
  public final android.widget.ImageView thirdImage;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout linearLayout;

  @androidx.annotation.NonNull
  public final android.widget.Spinner spinner;

  @androidx.annotation.NonNull
  public final android.widget.TextView firstText;

  @androidx.annotation.NonNull
  public final android.widget.TextView secondText;

  @androidx.annotation.NonNull
  public final android.widget.TextView thirdText;

  @androidx.annotation.NonNull
  public final android.widget.TextView fourthText;

  @androidx.annotation.NonNull
  public final android.widget.TextView fifthText;

  @androidx.annotation.NonNull
  public final android.widget.TextView sixthText;

  private FormBinding2(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.Button button,
      @androidx.annotation.NonNull android.widget.EditText editText,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout container,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.Group group,
      @androidx.annotation.NonNull android.widget.ImageView firstImage,
      @androidx.annotation.NonNull android.widget.ImageView secondImage,
      @androidx.annotation.NonNull android.widget.ImageView thirdImage,
      @androidx.annotation.NonNull android.widget.LinearLayout linearLayout,
      @androidx.annotation.NonNull android.widget.Spinner spinner,
      @androidx.annotation.NonNull android.widget.TextView firstText,
      @androidx.annotation.NonNull android.widget.TextView secondText,
      @androidx.annotation.NonNull android.widget.TextView thirdText,
      @androidx.annotation.NonNull android.widget.TextView fourthText,
      @androidx.annotation.NonNull android.widget.TextView fifthText,
      @androidx.annotation.NonNull android.widget.TextView sixthText) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.container = container;
    this.group = group;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.linearLayout = linearLayout;
    this.spinner = spinner;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FormBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false so that the returned view is the layout's own root
    // and a given parent still supplies layout parameters. The view is then added by hand; when
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    android.view.View root = inflater.inflate(com.obvivio.basic.R.layout.formLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached. If any ID is missing, bind throws
    // after the root may already be a child of parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FormBinding2 bind(@androidx.annotation.NonNull View rootView) {
    // Tracks the ID being looked up so that, after a break, the code below can name the view that
    // was absent.
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.formButton;
      android.widget.Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.formEditText;
      android.widget.EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root is cast here, after the button and text field are found. A root of another type
      // therefore fails with a ClassCastException before the group and later IDs are checked.
      androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = com.obvivio.basic.R.id.formGroup;
      // Each lookup's result is cast to the declared variable type. A view with the right ID but a
      // different class throws a ClassCastException instead of reaching the null check.
      androidx.constraintlayout.widget.Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.formFirstImage;
      android.widget.ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.formSecondImage;
      android.widget.ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.formThirdImage;
      android.widget.ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.formLinearLayout;
      android.widget.LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.formSpinner;
      android.widget.Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.formFirstText;
      android.widget.TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.formSecondText;
      android.widget.TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.formThirdText;
      android.widget.TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.formFourthText;
      android.widget.TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.formFifthText;
      android.widget.TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.formSixthText;
      android.widget.TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and container end up as the
      // same object.
      return new FormBinding2((androidx.constraintlayout.widget.ConstraintLayout) rootView, button, editText,
          container, group, firstImage, secondImage, thirdImage, linearLayout, spinner, firstText, secondText,
          thirdText, fourthText, fifthText, sixthText);
    }
    // For example, if both the spinner and the fourth text are absent, the spinner's lookup breaks
    // first and only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
