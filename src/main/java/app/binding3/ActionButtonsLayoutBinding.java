package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * The delete account dialog: its three buttons, progress and the first and last steps' groups
 */
public final class ActionButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final Group initGroup;

  @NonNull
  public final Group dismissGroup;

  private ActionButtonsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button button1, @NonNull Button button2, @NonNull Button button3, @NonNull ProgressBar pbLoader, @NonNull Group initGroup, @NonNull Group dismissGroup) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.pbLoader = pbLoader;
    this.initGroup = initGroup;
    this.dismissGroup = dismissGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_buttons_layout_button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.action_buttons_layout_button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.action_buttons_layout_button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.action_buttons_layout_loader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.action_buttons_layout_init_group;
      Group initGroup = ViewBindings.findChildViewById(rootView, id);
      if (initGroup == null) {
        break missingId;
      }

      id = R.id.action_buttons_layout_dismiss_group;
      Group dismissGroup = ViewBindings.findChildViewById(rootView, id);
      if (dismissGroup == null) {
        break missingId;
      }

      return new ActionButtonsLayoutBinding((ConstraintLayout) rootView, button1, button2, button3, pbLoader, initGroup, dismissGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
