package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the fragment cd points scored layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FragmentCdPointsScoredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LItemTasksBinding lItemTasks;

  @NonNull
  public final LItemStreaksBinding lItemStreaks;

  private FragmentCdPointsScoredBinding(@NonNull LinearLayout rootView, @NonNull LItemTasksBinding lItemTasks, @NonNull LItemStreaksBinding lItemStreaks) {
    this.rootView = rootView;
    this.lItemTasks = lItemTasks;
    this.lItemStreaks = lItemStreaks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCdPointsScoredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCdPointsScoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cd_points_scored_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCdPointsScoredBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.lItemTasks;
      View lItemTasks = ViewBindings.findChildViewById(rootView, id);
      if (lItemTasks == null) {
        break missingId;
      }
      LItemTasksBinding binding_lItemTasks = LItemTasksBinding.bind(lItemTasks);

      id = R.id.lItemStreaks;
      View lItemStreaks = ViewBindings.findChildViewById(rootView, id);
      if (lItemStreaks == null) {
        break missingId;
      }
      LItemStreaksBinding binding_lItemStreaks = LItemStreaksBinding.bind(lItemStreaks);

      return new FragmentCdPointsScoredBinding((LinearLayout) rootView, binding_lItemTasks, binding_lItemStreaks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
