package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding6.TripleTextBinding;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.obvivio.basic.R;

/**
 * Holds the views of the item progress card layout (the meal macro insight card), found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ItemProgressCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View separator;

  @NonNull
  public final CircleProgress progressCircle;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ItemProgressTextBinding viewProtein;

  @NonNull
  public final ItemProgressTextBinding viewFats;

  @NonNull
  public final ItemProgressTextBinding viewCarbs;

  @NonNull
  public final ItemProgressTextBinding viewFiber;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ActionRowBinding actionRow;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TripleTextBinding llFeedbackQuestion;

  @NonNull
  public final AppCompatTextView tvCardCta;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvMacroDescription;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView leftIcon;

  private ItemProgressCardBinding(@NonNull LinearLayout rootView, @NonNull TextView valueText, @NonNull View separator, @NonNull CircleProgress progressCircle, @NonNull ImageView rightIcon, @NonNull ItemProgressTextBinding viewProtein, @NonNull ItemProgressTextBinding viewFats, @NonNull ItemProgressTextBinding viewCarbs, @NonNull ItemProgressTextBinding viewFiber, @NonNull FrameLayout frameLayout, @NonNull ActionRowBinding actionRow, @NonNull ImageView ivShare, @NonNull TripleTextBinding llFeedbackQuestion, @NonNull AppCompatTextView tvCardCta, @NonNull TextView tvCardTitle, @NonNull TextView tvMacroDescription, @NonNull TextView detailText, @NonNull TextView titleText, @NonNull ImageView leftIcon) {
    this.rootView = rootView;
    this.valueText = valueText;
    this.separator = separator;
    this.progressCircle = progressCircle;
    this.rightIcon = rightIcon;
    this.viewProtein = viewProtein;
    this.viewFats = viewFats;
    this.viewCarbs = viewCarbs;
    this.viewFiber = viewFiber;
    this.frameLayout = frameLayout;
    this.actionRow = actionRow;
    this.ivShare = ivShare;
    this.llFeedbackQuestion = llFeedbackQuestion;
    this.tvCardCta = tvCardCta;
    this.tvCardTitle = tvCardTitle;
    this.tvMacroDescription = tvMacroDescription;
    this.detailText = detailText;
    this.titleText = titleText;
    this.leftIcon = leftIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_progress_card_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.progressCircle;
      CircleProgress progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.viewProtein;
      View viewProtein = ViewBindings.findChildViewById(rootView, id);
      if (viewProtein == null) {
        break missingId;
      }
      ItemProgressTextBinding binding_viewProtein = ItemProgressTextBinding.bind(viewProtein);

      id = R.id.viewFats;
      View viewFats = ViewBindings.findChildViewById(rootView, id);
      if (viewFats == null) {
        break missingId;
      }
      ItemProgressTextBinding binding_viewFats = ItemProgressTextBinding.bind(viewFats);

      id = R.id.viewCarbs;
      View viewCarbs = ViewBindings.findChildViewById(rootView, id);
      if (viewCarbs == null) {
        break missingId;
      }
      ItemProgressTextBinding binding_viewCarbs = ItemProgressTextBinding.bind(viewCarbs);

      id = R.id.viewFiber;
      View viewFiber = ViewBindings.findChildViewById(rootView, id);
      if (viewFiber == null) {
        break missingId;
      }
      ItemProgressTextBinding binding_viewFiber = ItemProgressTextBinding.bind(viewFiber);

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.actionRow;
      View actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }
      ActionRowBinding binding_actionRow = ActionRowBinding.bind(actionRow);

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.llFeedbackQuestion;
      View llFeedbackQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackQuestion == null) {
        break missingId;
      }
      TripleTextBinding binding_llFeedbackQuestion = TripleTextBinding.bind(llFeedbackQuestion);

      id = R.id.tvCardCta;
      AppCompatTextView tvCardCta = ViewBindings.findChildViewById(rootView, id);
      if (tvCardCta == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tvMacroDescription;
      TextView tvMacroDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMacroDescription == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      return new ItemProgressCardBinding((LinearLayout) rootView, valueText, separator, progressCircle, rightIcon, binding_viewProtein, binding_viewFats, binding_viewCarbs, binding_viewFiber, frameLayout, binding_actionRow, ivShare, binding_llFeedbackQuestion, tvCardCta, tvCardTitle, tvMacroDescription, detailText, titleText, leftIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
