package fragmentinjectors;

import com.obvivio.food_ui.meal_editor.presentation.view.fragment.UpdatedMealDistributrionFragment;

/**
 * Implemented by the fragment component; Hilt_UpdatedMealDistributionBaseFragment casts its
 * generatedComponent() to it to inject.
 */
public interface UpdatedMealDistributrionFragment_GeneratedInjector {
  void injectUpdatedMealDistributrionFragment(UpdatedMealDistributrionFragment updatedMealDistributrionFragment);
}
