/*
 * Binds a dashboard layout holding several tracker card views, a nested included layout and two
 * text views, exposing each as a typed field. inflate creates the view tree detached, optionally
 * adds it to the parent, and always finishes in bind. bind resolves twelve children in declaration
 * order and stops at the first absent one. The included view is wrapped in its own
 * ConstraintRootBinding2 before the remaining lookups. Only when the full set is found is the root
 * cast and the immutable binding built.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.dashboard.custom_view.LanleTorCardView;
import com.obvivio.basic.dashboard.custom_view.HealthConnectCardView;
import com.obvivio.basic.dashboard.custom_view.MedicineTrackerCardView;
import com.obvivio.basic.dashboard.custom_view.SleepTrackerCardView;
import com.obvivio.basic.dashboard.custom_view.GarbeRioCardView;
import com.obvivio.basic.dashboard.custom_view.StepTrackerCardView;
import com.obvivio.basic.dashboard.custom_view.BriroRaCardView;
import com.obvivio.basic.dashboard.custom_view.WeightTrackerCardView;
import com.obvivio.basic.dashboard.custom_view.WorkoutTrackerCardViewSmall;
import com.obvivio.basic.R;

public final class DashboardTrackersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanleTorCardView lanleTor;

  @NonNull
  public final HealthConnectCardView healthConnectTracker;

  @NonNull
  public final MedicineTrackerCardView medicineTracker;

  @NonNull
  public final SleepTrackerCardView sleepTracker;

  @NonNull
  public final GarbeRioCardView garbeRioTracker;

  @NonNull
  public final StepTrackerCardView stepTracker;

  /**
   * Holds the binding built from the included view, not the raw View that bind found by id.
   */
  @NonNull
  public final ConstraintRootBinding2 includedTracker;

  @NonNull
  public final BriroRaCardView briroRa;

  @NonNull
  public final WeightTrackerCardView weightTracker;

  @NonNull
  public final WorkoutTrackerCardViewSmall workoutTrackerSmall;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  private DashboardTrackersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LanleTorCardView lanleTor,
      @NonNull HealthConnectCardView healthConnectTracker,
      @NonNull MedicineTrackerCardView medicineTracker, @NonNull SleepTrackerCardView sleepTracker,
      @NonNull GarbeRioCardView garbeRioTracker, @NonNull StepTrackerCardView stepTracker,
      @NonNull ConstraintRootBinding2 includedTracker, @NonNull BriroRaCardView briroRa,
      @NonNull WeightTrackerCardView weightTracker,
      @NonNull WorkoutTrackerCardViewSmall workoutTrackerSmall,
      @NonNull AppCompatTextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.lanleTor = lanleTor;
    this.healthConnectTracker = healthConnectTracker;
    this.medicineTracker = medicineTracker;
    this.sleepTracker = sleepTracker;
    this.garbeRioTracker = garbeRioTracker;
    this.stepTracker = stepTracker;
    this.includedTracker = includedTracker;
    this.briroRa = briroRa;
    this.weightTracker = weightTracker;
    this.workoutTrackerSmall = workoutTrackerSmall;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardTrackersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent to build the root's layout params, but
    // leaves adding the view to the explicit step below.
    View root = inflater.inflate(R.layout.dashboard_trackers, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardTrackersBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the single error path after it, with id set
    // to the last id tried. Only a complete set of views reaches the return inside the block.
    missingId: {
      id = R.id.resIdLanleTor;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when no descendant has the id; each null check below relies on that.
      LanleTorCardView lanleTor = ViewBindings.findChildViewById(rootView, id);
      if (lanleTor == null) {
        break missingId;
      }

      id = R.id.resIdHealthConnectTracker;
      HealthConnectCardView healthConnectTracker = ViewBindings.findChildViewById(rootView, id);
      if (healthConnectTracker == null) {
        break missingId;
      }

      id = R.id.resIdMedicineTracker;
      MedicineTrackerCardView medicineTracker = ViewBindings.findChildViewById(rootView, id);
      if (medicineTracker == null) {
        break missingId;
      }

      id = R.id.resIdSleepTracker;
      SleepTrackerCardView sleepTracker = ViewBindings.findChildViewById(rootView, id);
      if (sleepTracker == null) {
        break missingId;
      }

      id = R.id.resIdGarbeRioTracker;
      GarbeRioCardView garbeRioTracker = ViewBindings.findChildViewById(rootView, id);
      if (garbeRioTracker == null) {
        break missingId;
      }

      id = R.id.resIdStepTracker;
      StepTrackerCardView stepTracker = ViewBindings.findChildViewById(rootView, id);
      if (stepTracker == null) {
        break missingId;
      }

      id = R.id.resIdIncludedTracker;
      // Fetched as a plain View because only its presence is checked here. It is then handed to
      // ConstraintRootBinding2.bind, and only that result is kept.
      View includedTracker = ViewBindings.findChildViewById(rootView, id);
      if (includedTracker == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so it is invoked even when a later view, such as the
      // weight tracker, turns out to be missing and bind throws.
      ConstraintRootBinding2 binding_includedTracker = ConstraintRootBinding2.bind(includedTracker);

      id = R.id.resIdBriroRa;
      BriroRaCardView briroRa = ViewBindings.findChildViewById(rootView, id);
      if (briroRa == null) {
        break missingId;
      }

      id = R.id.resIdWeightTracker;
      WeightTrackerCardView weightTracker = ViewBindings.findChildViewById(rootView, id);
      if (weightTracker == null) {
        break missingId;
      }

      id = R.id.resIdWorkoutTrackerSmall;
      WorkoutTrackerCardViewSmall workoutTrackerSmall = ViewBindings.findChildViewById(rootView, id);
      if (workoutTrackerSmall == null) {
        break missingId;
      }

      id = R.id.resIdTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed. A root of the wrong type therefore
      // surfaces as ClassCastException here, not as the missing-view error.
      return new DashboardTrackersBinding((ConstraintLayout) rootView, lanleTor,
          healthConnectTracker, medicineTracker, sleepTracker, garbeRioTracker, stepTracker,
          binding_includedTracker, briroRa, weightTracker, workoutTrackerSmall, titleText,
          subtitleText);
    }
    // For example, if every tracker is present but the subtitle is not, id is resIdSubtitleText
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
