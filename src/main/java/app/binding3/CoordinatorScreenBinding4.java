/*
 * Exposes every widget of the coordinator_screen4 layout as a typed field. Both inflate overloads
 * build the tree and hand its root to bind. bind looks up twelve child views by id in a fixed
 * order and stops at the first one absent. The CoordinatorLayout root is stored twice, as the
 * private root and as coordinator. A binding is returned only when all lookups succeed, so every
 * public field is non-null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CoordinatorScreenBinding4 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatTextView captionPrimary;

  @NonNull
  public final AppCompatTextView captionSecondary;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Same object as the root; it is set from rootView by a cast, not from an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textValue;

  private CoordinatorScreenBinding4(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull AppCompatTextView captionPrimary,
      @NonNull AppCompatTextView captionSecondary, @NonNull CheckBox checkBox,
      @NonNull CoordinatorLayout coordinator, @NonNull ConstraintLayout constraintContainer,
      @NonNull View dividerBottom, @NonNull View dividerTop, @NonNull EditText editText,
      @NonNull LinearLayout linearContainer, @NonNull Spinner spinner,
      @NonNull TextView textLabel, @NonNull TextView textValue) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.captionPrimary = captionPrimary;
    this.captionSecondary = captionSecondary;
    this.checkBox = checkBox;
    this.coordinator = coordinator;
    this.constraintContainer = constraintContainer;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.editText = editText;
    this.linearContainer = linearContainer;
    this.spinner = spinner;
    this.textLabel = textLabel;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither takes layout params from a parent nor attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned view is the layout root that bind needs. Attaching to
    // parent happens afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.coordinator_screen4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorScreenBinding4 bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that failed.
      // For example, if checkBox is found but resIdEditText is not, the exception names
      // resIdEditText's resource name.
      id = R.id.resIdCheckBox;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The cast comes after the first lookup. A root of another type still passes the checkBox
      // check and then fails here with ClassCastException rather than the missing-view error.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.resIdEditText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.resIdConstraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.resIdScreenLinearContainer;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.resIdSpinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.resIdTextLabel;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.resIdActionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.resIdTextValue;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      id = R.id.resIdCaptionPrimary;
      AppCompatTextView captionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (captionPrimary == null) {
        break missingId;
      }

      id = R.id.resIdCaptionSecondary;
      AppCompatTextView captionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (captionSecondary == null) {
        break missingId;
      }

      id = R.id.resIdDividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.resIdDividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Lookup order differs from parameter order and arguments are matched by position.
      // Reordering either the lookups or this list needs care so each view lands in its own field.
      return new CoordinatorScreenBinding4((CoordinatorLayout) rootView, actionButton,
          captionPrimary, captionSecondary, checkBox, coordinator, constraintContainer,
          dividerBottom, dividerTop, editText, linearContainer, spinner, textLabel, textValue);
    }
    // Reached only by a break. getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
