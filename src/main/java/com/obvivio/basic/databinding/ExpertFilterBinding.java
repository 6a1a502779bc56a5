package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the expert filter layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ExpertFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView expertFilter;

  @NonNull
  public final View cancel;

  @NonNull
  public final ExpertFooterBinding expertFooter;

  private ExpertFilterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView expertFilter, @NonNull View cancel, @NonNull ExpertFooterBinding expertFooter) {
    this.rootView = rootView;
    this.expertFilter = expertFilter;
    this.cancel = cancel;
    this.expertFooter = expertFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpertFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpertFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expert_filter_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpertFilterBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.expertFilter;
      RecyclerView expertFilter = ViewBindings.findChildViewById(rootView, id);
      if (expertFilter == null) {
        break missingId;
      }

      id = R.id.cancel;
      View cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.expertFooter;
      View expertFooter = ViewBindings.findChildViewById(rootView, id);
      if (expertFooter == null) {
        break missingId;
      }
      ExpertFooterBinding binding_expertFooter = ExpertFooterBinding.bind(expertFooter);

      return new ExpertFilterBinding((LinearLayout) rootView, expertFilter, cancel, binding_expertFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
