package databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the recycler screen layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final FrameLayout thirdContainer;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ConstraintLayout clBottomSheet;

  @NonNull
  public final RecyclerView rvFtIntro;

  @NonNull
  public final Button btKnowMore;

  @NonNull
  public final View expandedHeader;

  @NonNull
  public final View collapsedHeader;

  @NonNull
  public final View sheetHandle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvFeatureDetails;

  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView termsCondition;

  @NonNull
  public final Button btnTrial;

  @NonNull
  public final View viewOverlay;

  private RecyclerScreenBinding(@NonNull LinearLayout rootView, @NonNull Button thirdButton, @NonNull RecyclerView list, @NonNull FrameLayout secondContainer, @NonNull FrameLayout firstContainer, @NonNull FrameLayout thirdContainer, @NonNull ImageView leftIcon, @NonNull TextView labelTwo, @NonNull TextView labelOne, @NonNull Button firstButton, @NonNull TextView labelFour, @NonNull TextView labelThree, @NonNull Button secondButton, @NonNull ConstraintLayout clBottomSheet, @NonNull RecyclerView rvFtIntro, @NonNull Button btKnowMore, @NonNull View expandedHeader, @NonNull View collapsedHeader, @NonNull View sheetHandle, @NonNull ImageView ivClose, @NonNull ImageView ivBack, @NonNull RecyclerView rvFeatureDetails, @NonNull View topShadow, @NonNull TextView termsCondition, @NonNull Button btnTrial, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.thirdButton = thirdButton;
    this.list = list;
    this.secondContainer = secondContainer;
    this.firstContainer = firstContainer;
    this.thirdContainer = thirdContainer;
    this.leftIcon = leftIcon;
    this.labelTwo = labelTwo;
    this.labelOne = labelOne;
    this.firstButton = firstButton;
    this.labelFour = labelFour;
    this.labelThree = labelThree;
    this.secondButton = secondButton;
    this.clBottomSheet = clBottomSheet;
    this.rvFtIntro = rvFtIntro;
    this.btKnowMore = btKnowMore;
    this.expandedHeader = expandedHeader;
    this.collapsedHeader = collapsedHeader;
    this.sheetHandle = sheetHandle;
    this.ivClose = ivClose;
    this.ivBack = ivBack;
    this.rvFeatureDetails = rvFeatureDetails;
    this.topShadow = topShadow;
    this.termsCondition = termsCondition;
    this.btnTrial = btnTrial;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_screen_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.thirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.secondContainer;
      FrameLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.firstContainer;
      FrameLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.thirdContainer;
      FrameLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.clBottomSheet;
      ConstraintLayout clBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (clBottomSheet == null) {
        break missingId;
      }

      id = R.id.rvFtIntro;
      RecyclerView rvFtIntro = ViewBindings.findChildViewById(rootView, id);
      if (rvFtIntro == null) {
        break missingId;
      }

      id = R.id.btKnowMore;
      Button btKnowMore = ViewBindings.findChildViewById(rootView, id);
      if (btKnowMore == null) {
        break missingId;
      }

      id = R.id.expandedHeader;
      View expandedHeader = ViewBindings.findChildViewById(rootView, id);
      if (expandedHeader == null) {
        break missingId;
      }

      id = R.id.collapsedHeader;
      View collapsedHeader = ViewBindings.findChildViewById(rootView, id);
      if (collapsedHeader == null) {
        break missingId;
      }

      id = R.id.sheetHandle;
      View sheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (sheetHandle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvFeatureDetails;
      RecyclerView rvFeatureDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatureDetails == null) {
        break missingId;
      }

      id = R.id.topShadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.termsCondition;
      TextView termsCondition = ViewBindings.findChildViewById(rootView, id);
      if (termsCondition == null) {
        break missingId;
      }

      id = R.id.btnTrial;
      Button btnTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnTrial == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      return new RecyclerScreenBinding((LinearLayout) rootView, thirdButton, list, secondContainer, firstContainer, thirdContainer, leftIcon, labelTwo, labelOne, firstButton, labelFour, labelThree, secondButton, clBottomSheet, rvFtIntro, btKnowMore, expandedHeader, collapsedHeader, sheetHandle, ivClose, ivBack, rvFeatureDetails, topShadow, termsCondition, btnTrial, viewOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
