/*
 * Wraps the inflated activity_block layout, resolving its thirteen child views once and keeping
 * them in final fields so callers reach them without repeated lookups. Callers either inflate the
 * layout through an inflate overload or pass an already inflated root to bind. Both routes end in
 * bind, which checks each id in a fixed order and builds the instance only when every view was
 * found. The root must be a CoordinatorLayout, and it is stored twice: privately as rootView and
 * publicly as coordinatorLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ActivityBlockBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as coordinatorLayout, since bind casts the one root
   * view for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Button secondButton;

  /**
   * Root coordinator
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private ActivityBlockBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton button, @NonNull RelativeLayout relativeLayout,
      @NonNull Button secondButton, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayout,
      @NonNull RelativeLayout relativeLayout2, @NonNull LinearLayout linearLayout2,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2,
      @NonNull TextView textView, @NonNull View view, @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.button = button;
    this.relativeLayout = relativeLayout;
    this.secondButton = secondButton;
    this.coordinatorLayout = coordinatorLayout;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.relativeLayout2 = relativeLayout2;
    this.linearLayout2 = linearLayout2;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.textView = textView;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-specific layout params and is not
    // attached anywhere; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for
    // that parent and still return the layout's own root, which bind needs. With true it would
    // return the parent instead, and attaching, when asked for, happens in the next step.
    View root = inflater.inflate(R.layout.activity_block, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it, and
    // reaching the return inside means all thirteen lookups succeeded. Lookups run in the order
    // written, so when several views are missing the error names the first, activityBlockButton
    // ahead of the rest.
    missingId: {
      id = R.id.activityBlockButton;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.activityBlockRelativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.activityBlockSecondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so a root that is not a CoordinatorLayout
      // throws ClassCastException here. That happens only once the three lookups above have
      // passed; if one of them failed first, the missing-view NullPointerException is thrown
      // instead.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.activityBlockImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.activityBlockLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.activityBlockRelativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.activityBlockLinearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.activityBlockRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activityBlockRecycler2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.activityBlockText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.activityBlockView;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.activityBlockView2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.activityBlockView3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already held in
      // coordinatorLayout.
      return new ActivityBlockBinding((CoordinatorLayout) rootView, button, relativeLayout,
          secondButton, coordinatorLayout, imageView, linearLayout, relativeLayout2, linearLayout2,
          recyclerView, recyclerView2, textView, view, view2, view3);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // shows a readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
