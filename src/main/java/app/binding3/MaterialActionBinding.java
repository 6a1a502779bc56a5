/*
 * Gives typed access to the children of an already-inflated material_action layout, whose root is
 * a ConstraintLayout. The class offers only bind as a factory, so the caller inflates the layout
 * and passes its root. bind resolves five children by id in a fixed order and stops at the first
 * one it cannot find. It then throws a NullPointerException carrying that view's resource name.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class MaterialActionBinding implements ViewBinding {
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final MaterialTextView tvPhoneNumber;

    @NonNull
    public final MaterialTextView tvUserName;

  /**
   * Typed only as View, so any widget carrying material_action_action_button satisfies the lookup.
   * Callers need a cast to use anything beyond View methods.
   */
  @NonNull
  public final View actionButton;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The parameters map to fields under other names: imageView becomes iconImage, firstText
     * becomes tvPhoneNumber and secondText becomes tvUserName.
     */
    private MaterialActionBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton button, @NonNull AppCompatImageView imageView, @NonNull MaterialTextView firstText, @NonNull MaterialTextView secondText, @NonNull View actionButton) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.iconImage = imageView;
        this.tvPhoneNumber = firstText;
        this.tvUserName = secondText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull

    public static MaterialActionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is reassigned before each lookup, so after a break it names the failed view. For
        // example, if the two text views are present but the action view is not, the message names
        // material_action_action_button.
        missingId:  {
            id = R.id.material_action_button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.material_action_image;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.material_action_first_text;
            MaterialTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.material_action_second_text;
            MaterialTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.material_action_action_button;
            View actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
              break missingId;
            }

            // The constructor runs only after all five lookups have returned non-null. The cast
            // requires the root to be a ConstraintLayout.
            return new MaterialActionBinding((ConstraintLayout) rootView, button, imageView, firstText, secondText, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
