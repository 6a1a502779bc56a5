/*
 * Gives typed access to a toolbar layout rooted in a ConstraintLayout, with two frames, two
 * images, a toolbar and a title. inflate builds the tree from the layout resource and hands its
 * root to bind. bind finds each of the six children by id in a fixed order and builds the holder
 * only when all are present. Otherwise it throws an exception naming the first missing resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  private ToolbarLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull Toolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false gives bind the layout root. The manual attach below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when its view is missing.
    int id;
    // Because id is reassigned before each lookup, the exception names the first absent view. If
    // both frames and both images are found but the toolbar is missing, id equals
    // R.id.resIdToolbar at the break.
    missingId: {
      id = R.id.resIdLeftFrame;

      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);

      if (leftFrame == null) {

        break missingId;
      }

      id = R.id.resIdRightFrame;

      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);

      if (rightFrame == null) {

        break missingId;
      }

      id = R.id.resIdFirstImage;

      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);

      if (firstImage == null) {

        break missingId;
      }

      id = R.id.resIdSecondImage;

      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);

      if (secondImage == null) {

        break missingId;
      }

      id = R.id.resIdToolbar;

      // The generic lookup is cast to the AppCompat Toolbar at this assignment, so a platform
      // toolbar with this id would throw ClassCastException here.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);

      if (toolbar == null) {

        break missingId;
      }

      id = R.id.resIdToolbarTitle;

      TextView titleText = ViewBindings.findChildViewById(rootView, id);

      if (titleText == null) {

        break missingId;
      }

      // The root cast needs a ConstraintLayout top-level element, and another root type fails with
      // ClassCastException.
      return new ToolbarLayoutBinding((ConstraintLayout) rootView, leftFrame, rightFrame, firstImage,
          secondImage, toolbar, titleText);
    }

    // The numeric id is resolved to its resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
