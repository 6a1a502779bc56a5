/*
 * Gives typed fields for the submit_form layout. Its root is a CoordinatorLayout containing a
 * button, a checkbox, a rounded image, a spinner, a Material text input with its layout, nested
 * layouts and several text views. Either inflate overload inflates the layout and passes the root
 * to bind, which searches fifteen child IDs in order and fails on the first one that is absent.
 * The brtgLayout field is the root itself rather than a searched child, and txerId is filled from
 * R.id.traderGrade, so the field names do not all match the IDs they come from.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class SubmitFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton brtgHeadTxt;

  @NonNull
  public final AppCompatCheckBox btMdl;

  /**
   * Same object as rootView, typed as CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout brtgLayout;

  @NonNull
  public final ConstraintLayout brtgLayout3;

  @NonNull
  public final RoundedImageView cavsRcs;

  @NonNull
  public final RelativeLayout cbterRvis;

  @NonNull
  public final Spinner cattletx;

  @NonNull
  public final TextInputEditText ctnerInp;

  @NonNull
  public final TextInputLayout cxtIdl;

  @NonNull
  public final TextView dugTxit;

  @NonNull
  public final TextView htpmlTxt;

  @NonNull
  public final AppCompatTextView innerTxtl;

  @NonNull
  public final AppCompatTextView inputVeltl;

  @NonNull
  public final AppCompatTextView tumbglMdta;

  /**
   * Looked up under R.id.traderGrade, not under an ID named after this field.
   */
  @NonNull
  public final AppCompatTextView txerId;

  @NonNull
  public final AppCompatTextView vitman;

  /**
   * Parameter order follows the lookup order in bind. brtgLayout comes third because it is taken
   * from the root between btMdl and brtgLayout3.
   */
  private SubmitFormBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatButton brtgHeadTxt,
      @NonNull AppCompatCheckBox btMdl, @NonNull CoordinatorLayout brtgLayout,
      @NonNull ConstraintLayout brtgLayout3, @NonNull RoundedImageView cavsRcs,
      @NonNull RelativeLayout cbterRvis, @NonNull Spinner cattletx,
      @NonNull TextInputEditText ctnerInp, @NonNull TextInputLayout cxtIdl, @NonNull TextView dugTxit,
      @NonNull TextView htpmlTxt, @NonNull AppCompatTextView innerTxtl,
      @NonNull AppCompatTextView inputVeltl, @NonNull AppCompatTextView tumbglMdta,
      @NonNull AppCompatTextView txerId, @NonNull AppCompatTextView vitman) {
    this.rootView = rootView;
    this.brtgHeadTxt = brtgHeadTxt;
    this.btMdl = btMdl;
    this.brtgLayout = brtgLayout;
    this.brtgLayout3 = brtgLayout3;
    this.cavsRcs = cavsRcs;
    this.cbterRvis = cbterRvis;
    this.cattletx = cattletx;
    this.ctnerInp = ctnerInp;
    this.cxtIdl = cxtIdl;
    this.dugTxit = dugTxit;
    this.htpmlTxt = htpmlTxt;
    this.innerTxtl = innerTxtl;
    this.inputVeltl = inputVeltl;
    this.tumbglMdta = tumbglMdta;
    this.txerId = txerId;
    this.vitman = vitman;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not parent, is returned and handed to bind.
    View root = inflater.inflate(R.layout.submit_form, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.brtgHeadTxt;
      AppCompatButton brtgHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (brtgHeadTxt == null) {
        break missingId;
      }

      id = R.id.btMdl;
      AppCompatCheckBox btMdl = ViewBindings.findChildViewById(rootView, id);
      if (btMdl == null) {
        break missingId;
      }

      // No lookup and no change to id. If the root is not a CoordinatorLayout, this fails with
      // ClassCastException, not with the missing-view message.
      CoordinatorLayout brtgLayout = (CoordinatorLayout) rootView;

      id = R.id.brtgLayout3;
      ConstraintLayout brtgLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (brtgLayout3 == null) {
        break missingId;
      }

      id = R.id.cavsRcs;
      RoundedImageView cavsRcs = ViewBindings.findChildViewById(rootView, id);
      if (cavsRcs == null) {
        break missingId;
      }

      id = R.id.cbterRvis;
      RelativeLayout cbterRvis = ViewBindings.findChildViewById(rootView, id);
      if (cbterRvis == null) {
        break missingId;
      }

      id = R.id.cattletx;
      // A view of an unrelated type under this ID raises ClassCastException at this assignment; it
      // does not take the break path.
      Spinner cattletx = ViewBindings.findChildViewById(rootView, id);
      if (cattletx == null) {
        break missingId;
      }

      id = R.id.ctnerInp;
      TextInputEditText ctnerInp = ViewBindings.findChildViewById(rootView, id);
      if (ctnerInp == null) {
        break missingId;
      }

      id = R.id.cxtIdl;
      TextInputLayout cxtIdl = ViewBindings.findChildViewById(rootView, id);
      if (cxtIdl == null) {
        break missingId;
      }

      id = R.id.dugTxit;
      TextView dugTxit = ViewBindings.findChildViewById(rootView, id);
      if (dugTxit == null) {
        break missingId;
      }

      id = R.id.htpmlTxt;
      TextView htpmlTxt = ViewBindings.findChildViewById(rootView, id);
      if (htpmlTxt == null) {
        break missingId;
      }

      id = R.id.innerTxtl;
      AppCompatTextView innerTxtl = ViewBindings.findChildViewById(rootView, id);
      if (innerTxtl == null) {
        break missingId;
      }

      id = R.id.inputVeltl;
      AppCompatTextView inputVeltl = ViewBindings.findChildViewById(rootView, id);
      if (inputVeltl == null) {
        break missingId;
      }

      id = R.id.tumbglMdta;
      AppCompatTextView tumbglMdta = ViewBindings.findChildViewById(rootView, id);
      if (tumbglMdta == null) {
        break missingId;
      }

      // A failure at this step reports traderGrade in the message, even though the field is
      // txerId.
      id = R.id.traderGrade;
      AppCompatTextView txerId = ViewBindings.findChildViewById(rootView, id);
      if (txerId == null) {
        break missingId;
      }

      id = R.id.vitman;
      AppCompatTextView vitman = ViewBindings.findChildViewById(rootView, id);
      if (vitman == null) {
        break missingId;
      }

      return new SubmitFormBinding((CoordinatorLayout) rootView, brtgHeadTxt, btMdl, brtgLayout,
          brtgLayout3, cavsRcs, cbterRvis, cattletx, ctnerInp, cxtIdl, dugTxit, htpmlTxt, innerTxtl,
          inputVeltl, tumbglMdta, txerId, vitman);
    }
    // Example: with brtgHeadTxt and btMdl present but no brtgLayout3, id still holds
    // R.id.brtgLayout3, so the exception reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
