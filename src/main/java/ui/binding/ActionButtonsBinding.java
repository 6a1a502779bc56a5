/*
 * Gives typed access to the views of the action_buttons_binding layout: a ConstraintLayout root
 * holding a MaterialButton, three ImageViews, a ProgressBar and two TextViews. inflate creates the
 * layout and passes its root to bind. bind looks up each required child by id and either returns a
 * binding with every field set or throws naming the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class ActionButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ActionButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ProgressBar progressBar, @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.button = button;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.progressBar = progressBar;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing id. For
      // example, with the button present but actionButtonsFirstImage and actionButtonsThirdImage
      // both absent, the block stops at actionButtonsFirstImage, and the message names only that
      // one.
      id = R.id.actionButtonsButton;
      MaterialButton accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.actionButtonsFirstImage;
      ImageView decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.actionButtonsSecondImage;
      ImageView denyVisibility = ViewBindings.findChildViewById(rootView, id);
      if (denyVisibility == null) {
        break missingId;
      }

      id = R.id.actionButtonsThirdImage;
      ImageView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.actionButtonsProgressBar;
      ProgressBar previewHint = ViewBindings.findChildViewById(rootView, id);
      if (previewHint == null) {
        break missingId;
      }

      id = R.id.actionButtonsFirstText;
      TextView sourceView = ViewBindings.findChildViewById(rootView, id);
      if (sourceView == null) {
        break missingId;
      }

      id = R.id.actionButtonsSecondText;
      TextView sourceTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sourceTitleText == null) {
        break missingId;
      }

      // Locals go to fields by position, not by name: accept fills button and sourceTitleText
      // fills secondText. The root must itself be a ConstraintLayout, or this cast throws even
      // after all seven children were found.
      return new ActionButtonsBinding((ConstraintLayout) rootView, accept, decline, denyVisibility, instruction, previewHint, sourceView, sourceTitleText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false lets a non-null parent supply the root's LayoutParams while inflate
    // still returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.action_buttons_binding, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the view is added before bind, so it stays attached even if
      // bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }
}
