package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.hme_selectable_button.HMERadioGroup;
import com.obvivio.basic.R;

/**
 * Binding for R.layout.activity_rate_plan, the plan rating screen: the intro (image and title), the
 * smiley rating group, the feedback options and the free-text input.
 */
public final class RatePlanScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final LinearLayout llRatingIntro;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView tvRatingText;

  @NonNull
  public final HMERadioGroup radioGroup;

  @NonNull
  public final TextView text1;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView text4;

  @NonNull
  public final EditText input;

  @NonNull
  public final Button button;

  private RatePlanScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButton,
      @NonNull LinearLayout llRatingIntro,
      @NonNull ImageView image,
      @NonNull TextView text2,
      @NonNull LinearLayout linearLayout2,
      @NonNull TextView tvRatingText,
      @NonNull HMERadioGroup radioGroup,
      @NonNull TextView text1,
      @NonNull RecyclerView recyclerView,
      @NonNull Group group,
      @NonNull TextView text4,
      @NonNull EditText input,
      @NonNull Button button) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.llRatingIntro = llRatingIntro;
    this.image = image;
    this.text2 = text2;
    this.linearLayout2 = linearLayout2;
    this.tvRatingText = tvRatingText;
    this.radioGroup = radioGroup;
    this.text1 = text1;
    this.recyclerView = recyclerView;
    this.group = group;
    this.text4 = text4;
    this.input = input;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatePlanScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatePlanScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rate_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatePlanScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.image_button;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.ll_rating_intro;
      LinearLayout llRatingIntro = ViewBindings.findChildViewById(rootView, id);
      if (llRatingIntro == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.linear_layout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_rating_text;
      TextView tvRatingText = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingText == null) {
        break missingId;
      }

      id = R.id.radio_group;
      HMERadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new RatePlanScreenBinding((ConstraintLayout) rootView, imageButton, llRatingIntro, image, text2, linearLayout2, tvRatingText, radioGroup, text1, recyclerView, group, text4, input, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
