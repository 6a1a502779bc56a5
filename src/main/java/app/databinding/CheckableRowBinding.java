/*
 * Binds a checkable row whose root view is itself the checkable layout, with an icon, a title and
 * a subtitle looked up beneath it. inflate builds the row detached from its parent and passes the
 * root to bind. bind reuses the root as the checkable view and then looks up the three children in
 * order, throwing with the resource name of the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.common_ui.widgets.CheckableConstraintLayout;

import com.obvivio.basic.R;

public final class CheckableRowBinding implements ViewBinding {
  @NonNull
  private final CheckableConstraintLayout rootView;

  @NonNull
  public final CheckableConstraintLayout checkable;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private CheckableRowBinding(@NonNull CheckableConstraintLayout rootView,
      @NonNull CheckableConstraintLayout checkable, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    // checkable and rootView hold the same object, since bind passes the root for both.
    this.checkable = checkable;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CheckableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the row root itself; bind needs that root,
    // not the parent.
    View root = inflater.inflate(R.layout.checkable_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableRowBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The root itself serves as the checkable view, so it needs no lookup and no id; a root of
      // any other type fails this cast with a ClassCastException before any child is checked.
      CheckableConstraintLayout checkable = (CheckableConstraintLayout) rootView;

      id = R.id.row_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.row_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CheckableRowBinding((CheckableConstraintLayout) rootView, checkable, icon,
          titleText, subtitleText);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
