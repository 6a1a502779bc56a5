/*
 * Binds the toolbar_recycler_binding3 layout, a ConstraintLayout with a toolbar, title, button,
 * group, image, list and divider, to typed fields. Two included layouts are held as nested
 * bindings. inflate builds the tree and passes it to bind, which checks nine ids in order. The
 * views found at include_button_nextcard and skeleton are handed to ProgressButtonBinding3.bind
 * and ShimmerPlaceholderBinding.bind as soon as each is found. bind either returns a binding with
 * every field set or throws an exception naming the first absent id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class ToolbarRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * A ConstraintLayout Group is a helper that switches the visibility of the views it references
   * together; it does not contain them.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView homeTitleImage;

  /**
   * Holds the nested binding for the included layout; reach the included view through it.
   */
  @NonNull
  public final ProgressButtonBinding3 includeButtonNextcard;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerPlaceholderBinding skeleton;

  /**
   * This is the androidx.appcompat Toolbar. If the layout declares a different Toolbar class under
   * this id, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final View vDivider;

  private ToolbarRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull Group group, @NonNull AppCompatImageView homeTitleImage,
      @NonNull ProgressButtonBinding3 includeButtonNextcard, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerPlaceholderBinding skeleton, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView titleView, @NonNull View vDivider) {
    this.rootView = rootView;
    this.button = button;
    this.group = group;
    this.homeTitleImage = homeTitleImage;
    this.includeButtonNextcard = includeButtonNextcard;
    this.recyclerView = recyclerView;
    this.skeleton = skeleton;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_recycler_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRecyclerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.home_title_image;
      AppCompatImageView homeTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleImage == null) {
        break missingId;
      }

      id = R.id.include_button_nextcard;
      // Kept as a plain View because only the binding built from it is stored.
      View includeButtonNextcard = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonNextcard == null) {
        break missingId;
      }
      // Runs before recycler_view and the later ids are checked, so its outcome comes before any
      // later absent id is reported.
      ProgressButtonBinding3 binding_includeButtonNextcard = ProgressButtonBinding3.bind(includeButtonNextcard);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // Like the button include, this nested bind runs as soon as the skeleton view is found,
      // ahead of the toolbar, title_view and v_divider lookups.
      ShimmerPlaceholderBinding binding_skeleton = ShimmerPlaceholderBinding.bind(skeleton);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_view;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the nested bindings take the place
      // of their raw views.
      return new ToolbarRecyclerBinding((ConstraintLayout) rootView, button, group, homeTitleImage,
          binding_includeButtonNextcard, recyclerView, binding_skeleton, toolbar, titleView,
          vDivider);
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
