/*
 * Gives typed access to the views of the grouped_layout layout: inflate builds the layout and bind
 * collects its children by id. bind runs its lookups in a fixed order and passes every found view
 * to the private constructor, so a built instance has all eleven public fields set. The first
 * absent id aborts with an exception naming it. The root ConstraintLayout appears twice, as
 * getRoot and as wizardInformationContainer, so both refer to the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class GroupedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final ConstraintLayout wizardInformationContainer;

  @NonNull
  public final AppCompatImageView wizardInformationDotFirst;

  @NonNull
  public final AppCompatImageView wizardInformationDotSecond;

  /**
   * Filled from the view with id wizardInformationDotsFirstOptionalGroup; the field name differs
   * from that id, and secondGroup follows the same pattern.
   */
  @NonNull
  public final Group firstGroup;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final AppCompatTextView wizardInformationMainHeading;

  @NonNull
  public final AppCompatTextView wizardInformationSecondaryHeading1;

  @NonNull
  public final AppCompatTextView wizardInformationSecondaryHeading2;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Parameters are positional and several share a type, so the call in bind must keep this order;
   * the two group parameters keep their id names and are stored as firstGroup and secondGroup.
   */
  private GroupedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton primaryButton,
      @NonNull ConstraintLayout wizardInformationContainer,
      @NonNull AppCompatImageView wizardInformationDotFirst,
      @NonNull AppCompatImageView wizardInformationDotSecond,
      @NonNull Group wizardInformationDotsFirstOptionalGroup,
      @NonNull Group wizardInformationDotsSecondOptionalGroup,
      @NonNull AppCompatTextView wizardInformationMainHeading,
      @NonNull AppCompatTextView wizardInformationSecondaryHeading1,
      @NonNull AppCompatTextView wizardInformationSecondaryHeading2,
      @NonNull ImageView firstIcon,
      @NonNull TextView tvSubtitle) {
    this.firstIcon = firstIcon;
    this.tvSubtitle = tvSubtitle;
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.wizardInformationContainer = wizardInformationContainer;
    this.wizardInformationDotFirst = wizardInformationDotFirst;
    this.wizardInformationDotSecond = wizardInformationDotSecond;
    this.firstGroup = wizardInformationDotsFirstOptionalGroup;
    this.secondGroup = wizardInformationDotsSecondOptionalGroup;
    this.wizardInformationMainHeading = wizardInformationMainHeading;
    this.wizardInformationSecondaryHeading1 = wizardInformationSecondaryHeading1;
    this.wizardInformationSecondaryHeading2 = wizardInformationSecondaryHeading2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true here would make inflate return parent instead of the new view, so bind would
    // search the wrong root; inflating with false and adding afterwards keeps root as the layout's
    // own top view while parent can still supply its layout parameters.
    View root = inflater.inflate(R.layout.grouped_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child throws after addView has
    // already put the root into parent.
    return bind(root);
  }

  @NonNull
  public static GroupedLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Lookups follow the order of the constructor's fields, so the error names the earliest
    // missing id in that sequence.
    missingId: {
      id = R.id.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // No id is tried for the container: it is the root itself. This cast runs before the
      // remaining lookups, so a root that is not a ConstraintLayout throws ClassCastException even
      // when later children are missing.
      ConstraintLayout wizardInformationContainer = (ConstraintLayout) rootView;

      id = R.id.wizardInformationDotFirst;
      AppCompatImageView wizardInformationDotFirst = ViewBindings.findChildViewById(rootView, id);
      if (wizardInformationDotFirst == null) {
        break missingId;
      }

      id = R.id.wizardInformationDotSecond;
      AppCompatImageView wizardInformationDotSecond = ViewBindings.findChildViewById(rootView, id);
      if (wizardInformationDotSecond == null) {
        break missingId;
      }

      id = R.id.wizardInformationDotsFirstOptionalGroup;
      // The found view is cast to Group through the generic return type, so a view with this id
      // but of another class throws ClassCastException rather than reaching the null check.
      Group wizardInformationDotsFirstOptionalGroup = ViewBindings.findChildViewById(rootView, id);
      if (wizardInformationDotsFirstOptionalGroup == null) {
        break missingId;
      }

      id = R.id.wizardInformationDotsSecondOptionalGroup;
      Group wizardInformationDotsSecondOptionalGroup = ViewBindings.findChildViewById(rootView, id);
      if (wizardInformationDotsSecondOptionalGroup == null) {
        break missingId;
      }

      id = R.id.wizardInformationMainHeading;
      AppCompatTextView wizardInformationMainHeading = ViewBindings.findChildViewById(rootView, id);
      if (wizardInformationMainHeading == null) {
        break missingId;
      }

      id = R.id.wizardInformationSecondaryHeading1;
      AppCompatTextView wizardInformationSecondaryHeading1 = ViewBindings.findChildViewById(rootView, id);
      if (wizardInformationSecondaryHeading1 == null) {
        break missingId;
      }

      id = R.id.wizardInformationSecondaryHeading2;
      AppCompatTextView wizardInformationSecondaryHeading2 = ViewBindings.findChildViewById(rootView, id);
      if (wizardInformationSecondaryHeading2 == null) {
        break missingId;
      }

      // From here the ids use the grouped_layout_ prefix, while the fields are named firstIcon and
      // tvSubtitle.
      id = R.id.grouped_layout_first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.grouped_layout_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new GroupedLayoutBinding((ConstraintLayout) rootView, primaryButton,
          wizardInformationContainer, wizardInformationDotFirst, wizardInformationDotSecond,
          wizardInformationDotsFirstOptionalGroup, wizardInformationDotsSecondOptionalGroup,
          wizardInformationMainHeading, wizardInformationSecondaryHeading1,
          wizardInformationSecondaryHeading2, firstIcon, tvSubtitle);
    }
    // id holds the last id tried, which is the one that failed; getResourceName expands it to a
    // package:id/name string, such as one ending in id/wizardInformationDotSecond, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
