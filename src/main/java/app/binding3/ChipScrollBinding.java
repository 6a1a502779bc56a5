/*
 * Wraps the chip_scroll layout, whose root is a ConstraintLayout, and exposes a chip group, a
 * scroll view, a linear layout, a Group and two text views. inflate builds the layout without
 * attaching it and calls bind. bind finds five children by id, and the sixth view is the root
 * itself. Fields are named differently from the ids that fill them, and the private constructor
 * does the renaming. The first id that is not found becomes a NullPointerException naming that
 * resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.obvivio.basic.R;

public final class ChipScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chips;

  /**
   * Holds the root itself, the same object getRoot returns, not a separate container found by id.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Group group;

  @NonNull
  public final LinearLayout conditionsLayout;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Each parameter is named after its layout id and assigned to a differently named field. For
   * example, tvQuestion goes to title, llQuestionAndAnswer to conditionsLayout, and
   * scrollViewParent to scroll.
   */
  private ChipScrollBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull ConstraintLayout clRoot, @NonNull Group groupVgHAs3,
      @NonNull LinearLayout llQuestionAndAnswer, @NonNull ScrollView scrollViewParent,
      @NonNull AppCompatTextView tvQuestion, @NonNull AppCompatTextView tvSubtitle) {
    this.rootView = rootView;
    this.chips = chipGroup;
    this.content = clRoot;
    this.group = groupVgHAs3;
    this.conditionsLayout = llQuestionAndAnswer;
    this.scroll = scrollViewParent;
    this.subtitle = tvSubtitle;
    // title and subtitle are adjacent parameters of the same type, so swapping them at the call
    // site would compile and silently exchange the two labels.
    this.title = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      // Cast from the root with no lookup; a root of another type throws ClassCastException here,
      // after only chipGroup has been checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.groupVgHAs3;
      Group groupVgHAs3 = ViewBindings.findChildViewById(rootView, id);
      if (groupVgHAs3 == null) {
        break missingId;
      }

      id = R.id.llQuestionAndAnswer;
      LinearLayout llQuestionAndAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionAndAnswer == null) {
        break missingId;
      }

      id = R.id.scrollViewParent;
      ScrollView scrollViewParent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewParent == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // The subtitle id is chipScrollTvSubtitle, not tvSubtitle, so renaming it in the layout
      // would break at this lookup.
      id = R.id.chipScrollTvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new ChipScrollBinding((ConstraintLayout) rootView, chipGroup, clRoot, groupVgHAs3,
          llQuestionAndAnswer, scrollViewParent, tvQuestion, tvSubtitle);
    }
    // Reached only by a break, with id naming the first child not found in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChipScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false; addView then attaches it only on request, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chip_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ChipScrollBinding.bind(root);
  }
}
