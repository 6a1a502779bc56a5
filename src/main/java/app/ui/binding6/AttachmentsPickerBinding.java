/*
 * Gives typed access to the five required child views of the attachments_picker layout, whose root
 * must be a ConstraintLayout. inflate creates the view and always routes it through bind. bind
 * checks the children in a fixed order and builds the binding only when all five are present;
 * otherwise it throws a NullPointerException naming the first absent ID. The fields are final and
 * set once in the private constructor, so a binding never changes which views it refers to.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class AttachmentsPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * Found through lookup R.id.Y4 and given to the constructor last, matching the
   * order of the checks.
   */
  @NonNull
  public final AppCompatTextView messageView;

  private AttachmentsPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull AppCompatTextView titleView,   @NonNull RecyclerView listView,
      @NonNull AppCompatButton confirmButton,
      @NonNull AppCompatTextView messageView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.listView = listView;
    this.confirmButton = confirmButton;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is not attached here; it is added only when attachToParent is true, and a
    // null parent then fails at addView.
    View root = inflater.inflate(R.layout.attachments_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentsPickerBinding bind(@NonNull View rootView) {
    int id;
    // When several views are absent, only the first in this order is reported. With both R.id.L2
    // and R.id.Y3 missing, the message names the L2 resource, because the block is left at that
    // check.
    missingId: {
      id = R.id.D;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.L2;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.M2;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.Y3;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.Y4;
      AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException only
      // after every lookup has succeeded.
      return new AttachmentsPickerBinding((ConstraintLayout) rootView, iconView, titleView, listView,
          confirmButton, messageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
