package com.obvivio.diydietplanob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the diy ob intermediate select layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class DiyObIntermediateSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView tvIntermediateTitle;

  @NonNull
  public final TextView tvIntermediateSubtitle;

  @NonNull
  public final TextView tvCtaDesc;

  @NonNull
  public final ImageView ivIntermediate;

  @NonNull
  public final Group groupIntermediatePage;

  @NonNull
  public final ConstraintLayout clIntermediateScreen;

  @NonNull
  public final FrameLayout ctaContainer;

  private DiyObIntermediateSelectBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue, @NonNull TextView tvIntermediateTitle, @NonNull TextView tvIntermediateSubtitle, @NonNull TextView tvCtaDesc, @NonNull ImageView ivIntermediate, @NonNull Group groupIntermediatePage, @NonNull ConstraintLayout clIntermediateScreen, @NonNull FrameLayout ctaContainer) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.tvIntermediateTitle = tvIntermediateTitle;
    this.tvIntermediateSubtitle = tvIntermediateSubtitle;
    this.tvCtaDesc = tvCtaDesc;
    this.ivIntermediate = ivIntermediate;
    this.groupIntermediatePage = groupIntermediatePage;
    this.clIntermediateScreen = clIntermediateScreen;
    this.ctaContainer = ctaContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyObIntermediateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyObIntermediateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diy_ob_intermediate_select_diydietplanob_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyObIntermediateSelectBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tvIntermediateTitle;
      TextView tvIntermediateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntermediateTitle == null) {
        break missingId;
      }

      id = R.id.tvIntermediateSubtitle;
      TextView tvIntermediateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntermediateSubtitle == null) {
        break missingId;
      }

      id = R.id.tvCtaDesc;
      TextView tvCtaDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCtaDesc == null) {
        break missingId;
      }

      id = R.id.ivIntermediate;
      ImageView ivIntermediate = ViewBindings.findChildViewById(rootView, id);
      if (ivIntermediate == null) {
        break missingId;
      }

      id = R.id.groupIntermediatePage;
      Group groupIntermediatePage = ViewBindings.findChildViewById(rootView, id);
      if (groupIntermediatePage == null) {
        break missingId;
      }

      id = R.id.clIntermediateScreen;
      ConstraintLayout clIntermediateScreen = ViewBindings.findChildViewById(rootView, id);
      if (clIntermediateScreen == null) {
        break missingId;
      }

      id = R.id.ctaContainer;
      FrameLayout ctaContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaContainer == null) {
        break missingId;
      }

      return new DiyObIntermediateSelectBinding((LinearLayout) rootView, btnContinue, tvIntermediateTitle, tvIntermediateSubtitle, tvCtaDesc, ivIntermediate, groupIntermediatePage, clIntermediateScreen, ctaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
