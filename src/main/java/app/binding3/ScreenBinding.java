/*
 * Binds the screen_binding3 layout, a ConstraintLayout screen with navigation buttons, step and
 * question views, a list, a scroll view, an input and a finish button. Both inflate overloads
 * create the layout detached and pass its root to bind; the one-argument form uses no parent and
 * never attaches. bind resolves each child by ID in declaration order and throws, naming the first
 * ID not found. A layout change that drops or renames any of these views therefore makes every
 * bind and inflate call fail.
 */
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.hme_selectable_button.HMERadioGroup;
import com.obvivio.basic.R;

public final class ScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final EditText etItemUnit;

  /**
   * A ConstraintLayout Group; its visibility is applied to every view it references, so those
   * views are shown or hidden together.
   */
  @NonNull
  public final Group groupEdtLayout;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout linearLayoutImagesContainer;

  /**
   * A child ConstraintLayout distinct from the root; it is located by R.id.main_layout, not taken
   * from rootView.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout questionnairelayout;

  /**
   * Only the reference is held; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rlQuestions;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Found by tab_layout_steps but typed as HMERadioGroup, so the layout must declare that class or
   * a subclass there, or bind's assignment fails with ClassCastException.
   */
  @NonNull
  public final HMERadioGroup tabLayoutSteps;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionNumber;

  @NonNull
  public final TextView tvQuestionsTitle;

  @NonNull
  public final TextView tvStepsLabel;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider1;

  private ScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFinish,
      @NonNull EditText etItemUnit, @NonNull Group groupEdtLayout, @NonNull ImageButton imgBack,
      @NonNull ImageView imgClose, @NonNull LinearLayout linearLayoutImagesContainer,
      @NonNull ConstraintLayout mainLayout, @NonNull LinearLayout questionnairelayout,
      @NonNull RecyclerView rlQuestions, @NonNull NestedScrollView scrollView,
      @NonNull HMERadioGroup tabLayoutSteps, @NonNull TextView tvQuestion,
      @NonNull TextView tvQuestionNumber, @NonNull TextView tvQuestionsTitle,
      @NonNull TextView tvStepsLabel, @NonNull View viewDivider, @NonNull View viewDivider1) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.etItemUnit = etItemUnit;
    this.groupEdtLayout = groupEdtLayout;
    this.imgBack = imgBack;
    this.imgClose = imgClose;
    this.linearLayoutImagesContainer = linearLayoutImagesContainer;
    this.mainLayout = mainLayout;
    this.questionnairelayout = questionnairelayout;
    this.rlQuestions = rlQuestions;
    this.scrollView = scrollView;
    this.tabLayoutSteps = tabLayoutSteps;
    this.tvQuestion = tvQuestion;
    this.tvQuestionNumber = tvQuestionNumber;
    this.tvQuestionsTitle = tvQuestionsTitle;
    this.tvStepsLabel = tvStepsLabel;
    this.viewDivider = viewDivider;
    this.viewDivider1 = viewDivider1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any already inflated view of this layout, such as the one inflate produces, provided
   * every required ID sits below it.
   */
  @NonNull
  public static ScreenBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all lookups one exit: a failed find breaks out with id still set to
    // the ID just tried. For example, a layout missing only tv_question is rejected after eleven
    // successful finds, and the message names tv_question.
    missingId:
    {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.et_item_unit;
      EditText etItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (etItemUnit == null) {
        break missingId;
      }

      id = R.id.group_edt_layout;
      Group groupEdtLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupEdtLayout == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageButton imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.linear_layout_images_container;
      LinearLayout linearLayoutImagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutImagesContainer == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.questionnairelayout;
      LinearLayout questionnairelayout = ViewBindings.findChildViewById(rootView, id);
      if (questionnairelayout == null) {
        break missingId;
      }

      id = R.id.rl_questions;
      RecyclerView rlQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestions == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_layout_steps;
      HMERadioGroup tabLayoutSteps = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSteps == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question_number;
      TextView tvQuestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionNumber == null) {
        break missingId;
      }

      id = R.id.tv_questions_title;
      TextView tvQuestionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionsTitle == null) {
        break missingId;
      }

      id = R.id.tv_steps_label;
      TextView tvStepsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStepsLabel == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_divider1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root cast requires a ConstraintLayout.
      return new ScreenBinding((ConstraintLayout) rootView, btnFinish, etItemUnit, groupEdtLayout,
          imgBack, imgClose, linearLayoutImagesContainer, mainLayout, questionnairelayout,
          rlQuestions, scrollView, tabLayoutSteps, tvQuestion, tvQuestionNumber, tvQuestionsTitle,
          tvStepsLabel, viewDivider, viewDivider1);
    }
    // Resources.getResourceName resolves the stored numeric ID back to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout parameters from a container and is
    // not attached, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root; when attachToParent
    // is true, the root is added to parent afterwards, before binding.
    View root = inflater.inflate(R.layout.screen_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
