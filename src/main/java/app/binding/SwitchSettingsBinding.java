/*
 * Binds a ConstraintLayout settings row with two SwitchCompat toggles, five text views and a
 * separator view. inflate creates the tree from switch_settings and passes it to bind. bind finds
 * all eight children by id in field order and throws on the first one missing. The root is exposed
 * only through getRoot, not as a separate field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/** {@link androidx.viewbinding.ViewBinding} for {@code R.layout.switch_settings}. */
public final class SwitchSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat primarySwitch;

  @NonNull
  public final SwitchCompat secondarySwitch;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView footerText;

  /**
   * Declared as a plain View, so a view of any class with the separator id is accepted.
   */
  @NonNull
  public final View separator;

  private SwitchSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat primarySwitch, @NonNull SwitchCompat secondarySwitch,
      @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull TextView hintText,
      @NonNull TextView valueText, @NonNull TextView footerText, @NonNull View separator) {
    this.rootView = rootView;
    this.primarySwitch = primarySwitch;
    this.secondarySwitch = secondarySwitch;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.hintText = hintText;
    this.valueText = valueText;
    this.footerText = footerText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root matching layout params; it is added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.switch_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it identifies the missing view; with
    // both switches found but settings_title_text absent, the error names settings_title_text and
    // the later five ids are never searched.
    missingId: {
      id = R.id.primary_switch;
      // The generic lookup casts to the declared type, so a view at primary_switch that is not a
      // SwitchCompat throws ClassCastException instead of breaking out.
      SwitchCompat primarySwitch = ViewBindings.findChildViewById(rootView, id);
      if (primarySwitch == null) {
        break missingId;
      }

      id = R.id.secondary_switch;
      SwitchCompat secondarySwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondarySwitch == null) {
        break missingId;
      }

      id = R.id.settings_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.settings_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups succeed, so a root that is not a
      // ConstraintLayout fails last.
      return new SwitchSettingsBinding((ConstraintLayout) rootView, primarySwitch, secondarySwitch,
          titleText, descriptionText, hintText, valueText, footerText, separator);
    }
    // Turns the numeric id into its resource name for the message, which the NullPointerException
    // carries to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
