/*
 * Maps the medicine_value layout to typed final fields; its ConstraintLayout root holds a toolbar,
 * a value editor, an action button, text labels, guidelines and a divider. inflate creates the
 * tree detached, optionally adds it to the parent, and then calls bind. bind resolves ten ids in
 * order and throws with the resource name of the first one missing. Several fields are named
 * differently from their ids and constructor parameters, so the constructor is where each found
 * view gets its public name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.trackers.medicine.presentation.helper.CustomValueChangerEditText;

public final class MedicineValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final CustomValueChangerEditText valueEditor;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Holds the view found under tv_helper_text, which reaches the constructor as the parameter
   * tvHelperText.
   */
  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView tvUnit;

  @NonNull
  public final AppCompatTextView tvValueHint;

  /**
   * The guidelines and the divider are kept as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View guidelineEnd;

  @NonNull
  public final View guidelineStart;

  @NonNull
  public final View viewDivider;

  /**
   * tvHelperText comes before tvTitle in this parameter list, and bind passes them in that same
   * order. Both are AppCompatTextView, so reordering either side would still compile and would
   * swap titleText with hintText.
   */
  private MedicineValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAction, @NonNull CustomValueChangerEditText clValueChanger,
      @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvHelperText, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUnit, @NonNull AppCompatTextView tvValueHint,
      @NonNull View guidelineEnd, @NonNull View guidelineStart, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.actionButton = btnAction;
    this.valueEditor = clValueChanger;
    this.toolbar = toolbar;
    this.titleText = tvTitle;
    this.hintText = tvHelperText;
    this.tvUnit = tvUnit;
    this.tvValueHint = tvValueHint;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicineValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root has no layout params from a container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicineValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params. The attach step
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.medicine_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicineValueBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports the id that was being looked up.
    int id;
    missingId: {
      id = R.id.btn_action;
      AppCompatButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The editor is looked up under cl_value_changer and stored as valueEditor.
      id = R.id.cl_value_changer;
      CustomValueChangerEditText clValueChanger = ViewBindings.findChildViewById(rootView, id);
      if (clValueChanger == null) {
        break missingId;
      }

      id = R.id.toolbar_value;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_helper_text;
      AppCompatTextView tvHelperText = ViewBindings.findChildViewById(rootView, id);
      if (tvHelperText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value_hint;
      AppCompatTextView tvValueHint = ViewBindings.findChildViewById(rootView, id);
      if (tvValueHint == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      View guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      View guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; reaching this line means all
      // ten lookups returned non-null.
      return new MedicineValueBinding((ConstraintLayout) rootView, btnAction, clValueChanger,
          toolbar, tvHelperText, tvTitle, tvUnit, tvValueHint, guidelineEnd, guidelineStart,
          viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
