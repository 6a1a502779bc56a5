package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * View binding for activity_severity_recency: the condition's name, the question asked about it
 * and the list of its answers.
 */
public final class ActivitySeverityRecencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSeverityRecencyTitle;

  @NonNull
  public final TextView tvSeverityRecencyQuestion;

  @NonNull
  public final RecyclerView rvSeverityRecency;

  private ActivitySeverityRecencyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSeverityRecencyTitle, @NonNull TextView tvSeverityRecencyQuestion,
      @NonNull RecyclerView rvSeverityRecency) {
    this.rootView = rootView;
    this.tvSeverityRecencyTitle = tvSeverityRecencyTitle;
    this.tvSeverityRecencyQuestion = tvSeverityRecencyQuestion;
    this.rvSeverityRecency = rvSeverityRecency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeverityRecencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeverityRecencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_severity_recency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeverityRecencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSeverityRecencyTitle;
      TextView tvSeverityRecencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeverityRecencyTitle == null) {
        break missingId;
      }

      id = R.id.tvSeverityRecencyQuestion;
      TextView tvSeverityRecencyQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSeverityRecencyQuestion == null) {
        break missingId;
      }

      id = R.id.rvSeverityRecency;
      RecyclerView rvSeverityRecency = ViewBindings.findChildViewById(rootView, id);
      if (rvSeverityRecency == null) {
        break missingId;
      }

      return new ActivitySeverityRecencyBinding((LinearLayout) rootView, tvSeverityRecencyTitle,
          tvSeverityRecencyQuestion, rvSeverityRecency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
