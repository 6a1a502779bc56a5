/*
 * Inflates or binds a ConstraintLayout form holding a bordered edit field, two ConstraintLayout
 * Group helpers and two text views. inflate builds R.layout.grouped_fields and passes the root to
 * bind, which looks the children up in order and throws a NullPointerException naming the first
 * absent one. The contentLayout field is not a separate child: it refers to the same object as the
 * root returned by getRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.BorderedEditTextView;
import com.obvivio.basic.R;

public final class GroupedFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final BorderedEditTextView editField;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Group groupFirst;

  @NonNull
  public final Group groupSecond;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  private GroupedFieldsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BorderedEditTextView editField, @NonNull ConstraintLayout contentLayout,
      @NonNull Group groupFirst, @NonNull Group groupSecond,
      @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText) {
    this.rootLayout = rootLayout;
    this.editField = editField;
    this.contentLayout = contentLayout;
    this.groupFirst = groupFirst;
    this.groupSecond = groupSecond;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GroupedFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params.
    // Attaching happens only through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.grouped_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupedFieldsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.groupedEditField;
      BorderedEditTextView editField = ViewBindings.findChildViewById(rootView, id);
      if (editField == null) {
        break missingId;
      }

      // The root itself serves as contentLayout, so it gets no lookup or null check. This cast
      // runs after the edit field lookup, so a root that has the edit field but is not a
      // ConstraintLayout throws ClassCastException here, before any later view is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.groupedGroupFirst;
      Group groupFirst = ViewBindings.findChildViewById(rootView, id);
      if (groupFirst == null) {
        break missingId;
      }

      id = R.id.groupedGroupSecond;
      Group groupSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupSecond == null) {
        break missingId;
      }

      id = R.id.groupedPrimaryText;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.groupedSecondaryText;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so rootLayout and contentLayout hold
      // the same instance.
      return new GroupedFieldsBinding((ConstraintLayout) rootView, editField, contentLayout,
          groupFirst, groupSecond, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
