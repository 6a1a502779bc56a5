/*
 * Binds the spinner_form2 layout, a ConstraintLayout that holds an EditText, four ImageViews, a
 * LinearLayout container, a Spinner, a TextView and two plain views named lineTop and viewBottom.
 * inflate builds the tree and passes its root to bind, which looks up the ten children by ID in a
 * fixed order and returns them, with the root, as final typed fields. Field et holds the view with
 * ID editText and tv holds spinnerFormText; the other fields share their IDs' names.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SpinnerFormBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final View lineTop;

  @NonNull
  public final LinearLayout spinnerContainer;

  @NonNull
  public final Spinner spinnerState;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View viewBottom;

  /**
   * Private and called only from bind; the four ImageView parameters share a type, so their order
   * must follow image1 to image4 or the fields would point at the wrong images.
   */
  private SpinnerFormBinding2(@NonNull ConstraintLayout rootView, @NonNull EditText et,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull View lineTop,
      @NonNull LinearLayout spinnerContainer, @NonNull Spinner spinnerState,
      @NonNull TextView tv, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.et = et;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.lineTop = lineTop;
    this.spinnerContainer = spinnerContainer;
    this.spinnerState = spinnerState;
    this.tv = tv;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent lets the inflater build fitting layout parameters for the root while
   * attachToRoot false keeps it detached; the explicit addView then attaches it only on request,
   * and needs a non-null parent.
   */
  @NonNull
  public static SpinnerFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_form2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerFormBinding2 bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Any set of missing views is reported through its first member in this lookup order; for
    // example, if image2 and spinnerState are both absent, the block breaks at image2 and the
    // message names that ID.
    missingId: {
      id = R.id.editText;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.spinnerContainer;
      LinearLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      id = R.id.spinnerState;
      Spinner spinnerState = ViewBindings.findChildViewById(rootView, id);
      if (spinnerState == null) {
        break missingId;
      }

      id = R.id.spinnerFormText;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views; the root is cast to ConstraintLayout
      // here, after the lookups, so a root of another type raises a ClassCastException.
      return new SpinnerFormBinding2((ConstraintLayout) rootView, et, image1, image2, image3,
          image4, lineTop, spinnerContainer, spinnerState, tv, viewBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
