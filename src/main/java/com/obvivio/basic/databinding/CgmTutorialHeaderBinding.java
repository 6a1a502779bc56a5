package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

/** View binding of cgm_tutorial_header (written as the generated bindings are): the views its screen reads. */
public final class CgmTutorialHeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView textFive;

  @NonNull
  public final android.widget.TextView textSix;

  @NonNull
  public final android.widget.FrameLayout flStepVideo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton ibMute;

  @NonNull
  public final androidx.cardview.widget.CardView card;

  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final android.widget.TextView textThree;

  @NonNull
  public final android.widget.TextView tvStepText;

  @NonNull
  public final com.obvivio.basic.databinding.CgmConfidenceStepsBinding included;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.Button button;

  @NonNull
  public final android.widget.TextView textOne;

  private CgmTutorialHeaderBinding(@NonNull android.widget.LinearLayout rootView, android.widget.TextView textFive, android.widget.TextView textSix, android.widget.FrameLayout flStepVideo, androidx.appcompat.widget.AppCompatImageButton ibMute, androidx.cardview.widget.CardView card, android.widget.ImageView imageView, android.widget.TextView textThree, android.widget.TextView tvStepText, com.obvivio.basic.databinding.CgmConfidenceStepsBinding included, android.view.View divider, android.widget.LinearLayout contentLayout, android.widget.Button button, android.widget.TextView textOne) {
    this.rootView = rootView;
    this.textFive = textFive;
    this.textSix = textSix;
    this.flStepVideo = flStepVideo;
    this.ibMute = ibMute;
    this.card = card;
    this.imageView = imageView;
    this.textThree = textThree;
    this.tvStepText = tvStepText;
    this.included = included;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.button = button;
    this.textOne = textOne;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmTutorialHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CgmTutorialHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cgm_tutorial_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmTutorialHeaderBinding bind(@NonNull View rootView) {
    android.widget.TextView textFive = rootView.findViewById(R.id.text_five);
    if (textFive == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text_five));
    }
    android.widget.TextView textSix = rootView.findViewById(R.id.text_six);
    if (textSix == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text_six));
    }
    android.widget.FrameLayout flStepVideo = rootView.findViewById(R.id.fl_step_video);
    if (flStepVideo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_step_video));
    }
    androidx.appcompat.widget.AppCompatImageButton ibMute = rootView.findViewById(R.id.ib_mute);
    if (ibMute == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ib_mute));
    }
    androidx.cardview.widget.CardView card = rootView.findViewById(R.id.card);
    if (card == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.card));
    }
    android.widget.ImageView imageView = rootView.findViewById(R.id.image_view);
    if (imageView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image_view));
    }
    android.widget.TextView textThree = rootView.findViewById(R.id.text_three);
    if (textThree == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text_three));
    }
    android.widget.TextView tvStepText = rootView.findViewById(R.id.tv_step_text);
    if (tvStepText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_step_text));
    }
    com.obvivio.basic.databinding.CgmConfidenceStepsBinding included = com.obvivio.basic.databinding.CgmConfidenceStepsBinding.bind(rootView.findViewById(R.id.included_notes));
    android.view.View divider = rootView.findViewById(R.id.divider);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.divider));
    }
    android.widget.LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
    if (contentLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content_layout));
    }
    android.widget.Button button = rootView.findViewById(R.id.button);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.button));
    }
    android.widget.TextView textOne = rootView.findViewById(R.id.text_one);
    if (textOne == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text_one));
    }
    return new CgmTutorialHeaderBinding((android.widget.LinearLayout) rootView, textFive, textSix, flStepVideo, ibMute, card, imageView, textThree, tvStepText, included, divider, contentLayout, button, textOne);
  }
}
