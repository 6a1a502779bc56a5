/*
 * Binds the layout_constraint_group layout, a ConstraintLayout root holding a group, a scroll
 * view, a linear container and four text views, to public fields. inflate inflates without
 * attaching, optionally adds the view to the parent, then calls bind. bind resolves seven children
 * by id in sequence and returns a binding only when all are present, otherwise throwing with the
 * missing id's resource name. The clProfileObActivityFactor field is not looked up; it is the root
 * view itself.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ConstraintGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clProfileObActivityFactor;

  @NonNull
  public final Group gProfileObActivityFactor;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView tvProfileObActivityFactorSubtitle;

  @NonNull
  public final TextView tvProfileObActivityFactorTitle;

  /**
   * The container argument is stored in clProfileObActivityFactor and group in
   * gProfileObActivityFactor. bind passes the root for container, so that field and rootView refer
   * to the same object.
   */
  private ConstraintGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Group group,
      @NonNull LinearLayout linearContainer, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull TextView tvProfileObActivityFactorSubtitle, @NonNull TextView tvProfileObActivityFactorTitle) {
    this.rootView = rootView;
    this.clProfileObActivityFactor = container;
    this.gProfileObActivityFactor = group;
    this.linearContainer = linearContainer;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tvProfileObActivityFactorSubtitle = tvProfileObActivityFactorSubtitle;
    this.tvProfileObActivityFactorTitle = tvProfileObActivityFactorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching is left to the branch below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_constraint_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintGroupBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id set to the lookup that failed, so the throw below
    // reports exactly that view.
    missingId: {
      // Casting the root first means a root of the wrong type fails with ClassCastException before
      // any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.resIdGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.resIdGroupLinearContainer;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.resIdGroupScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.resIdGroupTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdGroupSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The two TextView lookups are checked like the others, so either missing id also aborts the
      // whole bind.
      id = R.id.layout_constraint_group_tv_profile_ob_activity_factor_subtitle;
      TextView tvProfileObActivityFactorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObActivityFactorSubtitle == null) {
        break missingId;
      }

      id = R.id.layout_constraint_group_tv_profile_ob_activity_factor_title;

      TextView tvProfileObActivityFactorTitle = ViewBindings.findChildViewById(rootView, id);

      if (tvProfileObActivityFactorTitle == null) {

        break missingId;

      }


      // The root is passed twice, once as rootView and once as the already cast container, both
      // the same ConstraintLayout.
      return new ConstraintGroupBinding((ConstraintLayout) rootView, container, group,
          linearContainer, scrollView, titleText, subtitleText, tvProfileObActivityFactorSubtitle, tvProfileObActivityFactorTitle);
    }
    // The resource name is resolved only on the failure path; with six of seven found, it names
    // the seventh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
