/*
 * Inflates or binds a screen with an app bar, a toolbar and a RecyclerView under a
 * ConstraintLayout root. A one-argument inflate for an unattached root forwards to the
 * three-argument form, and both end in bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import com.obvivio.basic.R;

public final class ToolbarRecyclerBinding5 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final AppBarLayout appBar;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final MaterialToolbar toolbar;

   private ToolbarRecyclerBinding5(@NonNull ConstraintLayout rootView,
       @NonNull AppBarLayout appBar, @NonNull RecyclerView recyclerView,
       @NonNull MaterialToolbar toolbar) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.recyclerView = recyclerView;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * With a null parent, LayoutInflater creates no layout params for the root and nothing is
    * attached. The caller must place the returned view itself.
    */
   @NonNull
   public static ToolbarRecyclerBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

   @NonNull
   public static ToolbarRecyclerBinding5 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Even when attaching, inflation itself is unattached, so the binding's root is the new
      // layout and not parent.
      View root = inflater.inflate(R.layout.toolbar_recycler5, parent, false);
      // A true flag with a null parent throws NullPointerException at addView. The one-argument
      // form avoids this by passing false.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static ToolbarRecyclerBinding5 bind(@NonNull View rootView) {
      int id;
      // appBar, recyclerView and toolbar are checked in that order, so a missing toolbar is
      // reported only after the other two have been found.
      missingId: {
        id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
          break missingId;
        }

        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        // The cast here means a root that is not a ConstraintLayout fails with ClassCastException
        // only after all three children exist.
        return new ToolbarRecyclerBinding5((ConstraintLayout) rootView, appBar, recyclerView,
            toolbar);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
