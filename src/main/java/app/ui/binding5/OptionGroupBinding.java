/*
 * inflate builds the tree from the option_group layout without attaching, adds it to the parent on
 * request, and passes it to bind. bind looks up the radio group, the separator and the message in
 * that order, then the section view, and wraps the section in SummaryRowBinding before
 * constructing the instance. The first lookup that returns null ends binding with a
 * NullPointerException naming that id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.obvivio.base.widgets.hme_selectable_button.HMERadioGroup;

/**
 * Holds a radio group, separator, message and an included SummaryRowBinding section under a
 * ConstraintLayout root.
 */
public final class OptionGroupBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind fills it by casting the root view, which must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final HMERadioGroup optionGroup;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView messageText;

  /**
   * Callers reach the section's own views through this binding; the raw included view is not kept
   * as a field.
   */
  @NonNull
  public final SummaryRowBinding footerSection;

  private OptionGroupBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull HMERadioGroup optionGroup, @NonNull View separator, @NonNull TextView messageText,
      @NonNull SummaryRowBinding footerSection) {
    this.rootLayout = rootLayout;
    this.optionGroup = optionGroup;
    this.separator = separator;
    this.messageText = messageText;
    this.footerSection = footerSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static OptionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, as addView is called on it after the
    // unattached inflate.
    View root = inflater.inflate(R.layout.option_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.optionGroup;
      HMERadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      // The separator is found under optionSeparator, an id that differs from its field name.
      id = R.id.optionSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // footerSection is found under the actionSection id, the same id AvatarCardBinding uses for
      // its SummaryRowBinding section.
      id = R.id.actionSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // Missing views inside the section are reported by SummaryRowBinding.bind itself.
      SummaryRowBinding binding_footerSection = SummaryRowBinding.bind(footerSection);

      // The root cast runs only after all four lookups and the section binding succeed.
      return new OptionGroupBinding((ConstraintLayout) rootView, optionGroup, separator, messageText,
          binding_footerSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
