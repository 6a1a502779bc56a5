/*
 * Wraps the spinner_form3 layout, a ConstraintLayout root with fourteen children found by id.
 * These include two buttons, a spinner, an edit text, three image views, three text views, two
 * containers and two untyped views. inflate builds the layout without attaching it, adds it to the
 * parent only when requested, and passes it to bind. bind checks each id in field order and stops
 * at the first one absent. That id's resource name goes into a NullPointerException, while a full
 * set is handed to the private constructor together with the root cast to ConstraintLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class SpinnerFormBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSkip;

  /**
   * Unlike in the other ConstraintLayout bindings, this container is found by its own id rather
   * than taken from the root.
   */
  @NonNull
  public final ConstraintLayout clSpinner;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imgViewInfo;

  @NonNull
  public final ImageView imgViewRight;

  @NonNull
  public final ImageView imgViewWarning;

  /**
   * Declared as plain View, so any element with this id satisfies the lookup whatever its class;
   * vTranslate works the same way.
   */
  @NonNull
  public final View tempView2;

  @NonNull
  public final LinearLayout llSpinner;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final View vTranslate;

  private SpinnerFormBinding3(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnSkip, @NonNull ConstraintLayout clSpinner, @NonNull EditText editText,
      @NonNull ImageView imgViewInfo, @NonNull ImageView imgViewRight,
      @NonNull ImageView imgViewWarning, @NonNull View tempView2, @NonNull LinearLayout llSpinner,
      @NonNull Spinner spinner, @NonNull TextView tvError, @NonNull TextView tvErrorTitle,
      @NonNull TextView tvSubtitle, @NonNull View vTranslate) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSkip = btnSkip;
    this.clSpinner = clSpinner;
    this.editText = editText;
    this.imgViewInfo = imgViewInfo;
    this.imgViewRight = imgViewRight;
    this.imgViewWarning = imgViewWarning;
    this.tempView2 = tempView2;
    this.llSpinner = llSpinner;
    this.spinner = spinner;
    this.tvError = tvError;
    this.tvErrorTitle = tvErrorTitle;
    this.tvSubtitle = tvSubtitle;
    this.vTranslate = vTranslate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerFormBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Fourteen lookups run in field order, and any null breaks out immediately. For example, a
      // layout missing only spinner passes nine checks and reports spinner on the tenth.
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.clSpinner;
      ConstraintLayout clSpinner = ViewBindings.findChildViewById(rootView, id);
      if (clSpinner == null) {
        break missingId;
      }

      // The spinnerForm prefixed ids fill unprefixed fields: editText, imgViewInfo, imgViewRight,
      // tvError and tvSubtitle. The layout must keep the prefixed names.
      id = R.id.spinnerFormEditText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.spinnerFormImgViewInfo;
      ImageView imgViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgViewInfo == null) {
        break missingId;
      }

      id = R.id.spinnerFormImgViewRight;
      ImageView imgViewRight = ViewBindings.findChildViewById(rootView, id);
      if (imgViewRight == null) {
        break missingId;
      }

      id = R.id.imgViewWarning;
      ImageView imgViewWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgViewWarning == null) {
        break missingId;
      }

      id = R.id.tempView2;
      // The element class is not checked here, so a layout change that swaps this element's type
      // still binds.
      View tempView2 = ViewBindings.findChildViewById(rootView, id);
      if (tempView2 == null) {
        break missingId;
      }

      id = R.id.llSpinner;
      LinearLayout llSpinner = ViewBindings.findChildViewById(rootView, id);
      if (llSpinner == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerFormTvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.spinnerFormTvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.vTranslate;
      View vTranslate = ViewBindings.findChildViewById(rootView, id);
      if (vTranslate == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups succeed, so a root of the wrong type
      // fails with ClassCastException, not the missing-id message.
      return new SpinnerFormBinding3((ConstraintLayout) rootView, btnBack, btnSkip, clSpinner,
          editText, imgViewInfo, imgViewRight, imgViewWarning, tempView2, llSpinner, spinner, tvError,
          tvErrorTitle, tvSubtitle, vTranslate);
    }
    // id is left at the failed lookup by the break, so the message names exactly one view: the
    // first one missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SpinnerFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the inflated view itself; a true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.spinner_form3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SpinnerFormBinding3.bind(root);
  }
}
