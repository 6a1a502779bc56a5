/*
 * Binds the scale_history layout to seven typed view fields: a button, an image view, a
 * RecyclerView and four text views. inflate creates the tree from the layout and passes it to
 * bind. bind walks the ids one by one and returns a new instance only when every view is found.
 * The first id missing in that order is turned into its resource name and thrown as a
 * NullPointerException. The RecyclerView is only located here; nothing in this class gives it an
 * adapter or a layout manager.
 */
package garberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScaleHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView footer;

  private ScaleHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView icon, @NonNull RecyclerView list, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView detail, @NonNull TextView footer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.icon = icon;
    this.list = list;
    this.title = title;
    this.subtitle = subtitle;
    this.detail = detail;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScaleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; adding to parent happens below, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scale_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScaleHistoryBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds its id for the error message.
    int id;
    missingId: {
      // Field names differ from ids here: actionButton, icon, title and subtitle come from the
      // history-prefixed ids, while list, detail and footer use ids of the same name.
      id = R.id.historyButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.historyIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.historySubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout, even
      // when every child was found.
      return new ScaleHistoryBinding((ConstraintLayout) rootView, actionButton, icon, list, title,
          subtitle, detail, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
