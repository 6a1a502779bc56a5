/*
 * Binds the check_box_form layout to fifteen typed references: the ConstraintLayout root, thirteen
 * children found by id, and the root itself a second time as clInputContainer. inflate creates the
 * layout detached, adds it to the parent only when asked, and then calls bind. bind looks the
 * children up one at a time in declaration order, and the first miss jumps to the shared error
 * path. Only after every lookup succeeds does it cast the root and build the instance, so a caller
 * either gets a fully populated binding or an exception naming one missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CheckBoxFormBinding implements ViewBinding {
  /**
   * Same object as clInputContainer, because bind takes both from the root it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Not a child lookup: it holds the bound root cast to ConstraintLayout, so changes to it also
   * affect getRoot().
   */
  @NonNull
  public final ConstraintLayout clInputContainer;

  @NonNull
  public final EditText editText;

  /**
   * Both Group fields are found by id like ordinary children, so the layout must declare them as
   * views with these ids.
   */
  @NonNull
  public final Group horizontalGroup;

  @NonNull
  public final AppCompatImageView imgViewInfo;

  @NonNull
  public final AppCompatImageView imgViewRight;

  @NonNull
  public final LinearLayout linearLayoutCheck;

  @NonNull
  public final LinearLayout linearLayoutInput;

  @NonNull
  public final ProgressBar progressBarLoader;

  @NonNull
  public final Group verticalGroup;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvInputHeader;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  private CheckBoxFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonView,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout clInputContainer,
      @NonNull EditText editText, @NonNull Group horizontalGroup, @NonNull AppCompatImageView imgViewInfo,
      @NonNull AppCompatImageView imgViewRight, @NonNull LinearLayout linearLayoutCheck,
      @NonNull LinearLayout linearLayoutInput, @NonNull ProgressBar progressBarLoader,
      @NonNull Group verticalGroup, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvInputHeader, @NonNull AppCompatTextView tvSubtitle) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.checkBox = checkBox;
    this.clInputContainer = clInputContainer;
    this.editText = editText;
    this.horizontalGroup = horizontalGroup;
    this.imgViewInfo = imgViewInfo;
    this.imgViewRight = imgViewRight;
    this.linearLayoutCheck = linearLayoutCheck;
    this.linearLayoutInput = linearLayoutInput;
    this.progressBarLoader = progressBarLoader;
    this.verticalGroup = verticalGroup;
    this.tvError = tvError;
    this.tvInputHeader = tvInputHeader;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Several ids differ from the field they fill: checkFormButton fills buttonView, and the
      // checkForm prefixed ids fill editText, the two image views, tvError and tvSubtitle. A
      // layout edit must keep the id names, not the field names.
      id = R.id.checkFormButton;
      Button buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it never triggers the missing-id path. The cast
      // runs before the remaining lookups, so a non-ConstraintLayout root fails here with
      // ClassCastException before any later id is checked.
      ConstraintLayout clInputContainer = (ConstraintLayout) rootView;

      id = R.id.checkFormEditText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.horizontalGroup;
      Group horizontalGroup = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGroup == null) {
        break missingId;
      }

      id = R.id.checkFormImgViewInfo;
      AppCompatImageView imgViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgViewInfo == null) {
        break missingId;
      }

      id = R.id.checkFormImgViewRight;
      AppCompatImageView imgViewRight = ViewBindings.findChildViewById(rootView, id);
      if (imgViewRight == null) {
        break missingId;
      }

      id = R.id.linearLayoutCheck;
      LinearLayout linearLayoutCheck = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCheck == null) {
        break missingId;
      }

      id = R.id.linearLayoutInput;
      LinearLayout linearLayoutInput = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInput == null) {
        break missingId;
      }

      id = R.id.progressBarLoader;
      ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoader == null) {
        break missingId;
      }

      id = R.id.verticalGroup;
      Group verticalGroup = ViewBindings.findChildViewById(rootView, id);
      if (verticalGroup == null) {
        break missingId;
      }

      id = R.id.checkFormTvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvInputHeader;
      AppCompatTextView tvInputHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvInputHeader == null) {
        break missingId;
      }

      id = R.id.checkFormTvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The root is cast again here and fills both the private root and clInputContainer.
      return new CheckBoxFormBinding((ConstraintLayout) rootView, buttonView, checkBox,
          clInputContainer, editText, horizontalGroup, imgViewInfo, imgViewRight, linearLayoutCheck,
          linearLayoutInput, progressBarLoader, verticalGroup, tvError, tvInputHeader, tvSubtitle);
    }
    // Only a break reaches here, leaving id at the failed lookup; getResourceName turns it into
    // the full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CheckBoxFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so parent only supplies layout params; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.check_box_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CheckBoxFormBinding.bind(root);
  }
}
