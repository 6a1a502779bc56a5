/*
 * Binds the expandable_flex layout to typed final fields; its LinearLayout root holds a header, an
 * action button, a flexbox, nutrition texts and an included section. inflate always inflates
 * detached, optionally adds the root to the parent, and then calls bind. bind looks up ten ids in
 * a fixed order and stops at the first one that is absent, throwing with that id's resource name.
 * The included section is wrapped by NestedSectionBinding.bind, so its own children are reached
 * through subUi.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;
import com.obvivio.basic.widgets.ExpandableLayoutGroup;

public final class ExpandableFlexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionLayoutBtn;

  @NonNull
  public final ConstraintLayout actionRoot;

  @NonNull
  public final ExpandableLayoutGroup expandableLayout;

  @NonNull
  public final FlexboxLayout flexboxItems;

  @NonNull
  public final AppCompatTextView headerTitle;

  /**
   * Bound from the id text_amount rather than from an id matching this field's name, so renaming
   * in the layout must follow that id.
   */
  @NonNull
  public final TextView nutritionAmount;

  @NonNull
  public final AppCompatTextView nutritionAmountLabel;

  @NonNull
  public final AppCompatTextView nutritionLabel;

  @NonNull
  public final View padding;

  /**
   * Child binding for the included view with id sub_ui; its views belong to the
   * NestedSectionBinding, not to fields of this class.
   */
  @NonNull
  public final NestedSectionBinding subUi;

  private ExpandableFlexBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionLayoutBtn, @NonNull ConstraintLayout actionRoot,
      @NonNull ExpandableLayoutGroup expandableLayout, @NonNull FlexboxLayout flexboxItems,
      @NonNull AppCompatTextView headerTitle, @NonNull TextView nutritionAmount,
      @NonNull AppCompatTextView nutritionAmountLabel, @NonNull AppCompatTextView nutritionLabel,
      @NonNull View padding, @NonNull NestedSectionBinding subUi) {
    this.rootView = rootView;
    this.actionLayoutBtn = actionLayoutBtn;
    this.actionRoot = actionRoot;
    this.expandableLayout = expandableLayout;
    this.flexboxItems = flexboxItems;
    this.headerTitle = headerTitle;
    this.nutritionAmount = nutritionAmount;
    this.nutritionAmountLabel = nutritionAmountLabel;
    this.nutritionLabel = nutritionLabel;
    this.padding = padding;
    this.subUi = subUi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only a three-argument inflate exists here, so callers without a parent pass null and false.
   * When attachToParent is true the parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ExpandableFlexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expandable_flex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableFlexBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports the id that was being looked up.
    int id;
    missingId: {
      id = R.id.action_layout_btn;
      MaterialButton actionLayoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionLayoutBtn == null) {
        break missingId;
      }

      id = R.id.action_root;
      ConstraintLayout actionRoot = ViewBindings.findChildViewById(rootView, id);
      if (actionRoot == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      ExpandableLayoutGroup expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.flexbox_items;
      FlexboxLayout flexboxItems = ViewBindings.findChildViewById(rootView, id);
      if (flexboxItems == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The lookup id is text_amount while the field is nutritionAmount, so a missing-view message
      // for this step names the text_amount resource.
      id = R.id.text_amount;
      TextView nutritionAmount = ViewBindings.findChildViewById(rootView, id);
      if (nutritionAmount == null) {
        break missingId;
      }

      id = R.id.nutrition_amount_label;
      AppCompatTextView nutritionAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (nutritionAmountLabel == null) {
        break missingId;
      }

      id = R.id.nutrition_label;
      AppCompatTextView nutritionLabel = ViewBindings.findChildViewById(rootView, id);
      if (nutritionLabel == null) {
        break missingId;
      }

      id = R.id.padding;
      View padding = ViewBindings.findChildViewById(rootView, id);
      if (padding == null) {
        break missingId;
      }

      id = R.id.sub_ui;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // This runs only after the include root is found; it hands that subtree to
      // NestedSectionBinding.bind, which resolves the section's own children.
      NestedSectionBinding binding_include2 = NestedSectionBinding.bind(include2);

      // Argument order must match the constructor exactly: headerTitle, nutritionAmountLabel and
      // nutritionLabel are all AppCompatTextView, so a swap would still compile and bind the wrong
      // views.
      return new ExpandableFlexBinding((LinearLayout) rootView, actionLayoutBtn, actionRoot,
          expandableLayout, flexboxItems, headerTitle, nutritionAmount, nutritionAmountLabel,
          nutritionLabel, padding, binding_include2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
