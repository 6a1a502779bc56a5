/*
 * Binds the coordinator_screen layout, whose root is a CoordinatorLayout, to typed fields,
 * including a nested ThreeIconRowBinding for the header. Both inflate overloads end in bind, which
 * finds thirteen child ids in order. bind also uses the root itself as the coordinatorLayout
 * field, so that value needs no lookup. The header view is handed to ThreeIconRowBinding.bind
 * right after it is found, before the remaining ids are checked. bind either returns a binding
 * with every field set or throws an exception naming the first id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class CoordinatorScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Holds the same object as rootView; bind sets both from the root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Holds a binding for the header view, not the view itself; reach the header view through this
   * binding.
   */
  @NonNull
  public final ThreeIconRowBinding headerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LinearLayout pillLayout;

  @NonNull
  public final LinearLayout pillLayoutHub;

  @NonNull
  public final TextView pillText;

  @NonNull
  public final TextView pillTextHub;

  @NonNull
  public final TextView pillTextHubSub;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleText;

  /**
   * titleText comes second in the parameter list even though its field is declared last. bind
   * passes its arguments in this parameter order, so reordering the parameters means reordering
   * that call too.
   */
  private CoordinatorScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView titleText,
      @NonNull Button actionButton, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout contentLayout, @NonNull ImageButton closeButton,
      @NonNull ThreeIconRowBinding headerLayout, @NonNull ImageView imageView,
      @NonNull LottieAnimationView lottieView, @NonNull LinearLayout pillLayout,
      @NonNull LinearLayout pillLayoutHub, @NonNull TextView pillText,
      @NonNull TextView pillTextHub, @NonNull TextView pillTextHubSub, @NonNull View separator) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.coordinatorLayout = coordinatorLayout;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.lottieView = lottieView;
    this.pillLayout = pillLayout;
    this.pillLayoutHub = pillLayoutHub;
    this.pillText = pillText;
    this.pillTextHub = pillTextHub;
    this.pillTextHubSub = pillTextHubSub;
    this.separator = separator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.coordinator_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is cast here, before content_layout and the later ids are checked. A layout whose
      // root is not a CoordinatorLayout therefore fails with ClassCastException rather than with a
      // missing-id message, even if later ids are also absent.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Looked up as a plain View because only the nested binding built from it is stored.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs before image_view and every later id is checked, so anything ThreeIconRowBinding.bind
      // throws surfaces ahead of any later absent id.
      ThreeIconRowBinding binding_headerLayout = ThreeIconRowBinding.bind(headerLayout);

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.pill_layout;
      LinearLayout pillLayout = ViewBindings.findChildViewById(rootView, id);
      if (pillLayout == null) {
        break missingId;
      }

      id = R.id.pill_layout_hub;
      LinearLayout pillLayoutHub = ViewBindings.findChildViewById(rootView, id);
      if (pillLayoutHub == null) {
        break missingId;
      }

      id = R.id.pill_text;
      TextView pillText = ViewBindings.findChildViewById(rootView, id);
      if (pillText == null) {
        break missingId;
      }

      id = R.id.pill_text_hub;
      TextView pillTextHub = ViewBindings.findChildViewById(rootView, id);
      if (pillTextHub == null) {
        break missingId;
      }

      id = R.id.pill_text_hub_sub;
      TextView pillTextHubSub = ViewBindings.findChildViewById(rootView, id);
      if (pillTextHubSub == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // coordinatorLayout is passed twice, once as the private root and once for the public field
      // of the same name.
      return new CoordinatorScreenBinding(coordinatorLayout, titleText, actionButton,
          coordinatorLayout, contentLayout, closeButton, binding_headerLayout, imageView,
          lottieView, pillLayout, pillLayoutHub, pillText, pillTextHub, pillTextHubSub, separator);
    }
    // Reached only through a break, with id naming the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
