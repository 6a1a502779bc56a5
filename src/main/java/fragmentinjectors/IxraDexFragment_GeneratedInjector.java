package fragmentinjectors;

import com.obvivio.food_ui.meal_editor.presentation.view.fragment.IxraDexFragment;

/**
 * Implemented by the fragment component; Hilt_IxraDexFragment casts its generatedComponent() to it to
 * inject.
 */
public interface IxraDexFragment_GeneratedInjector {
  void injectIxraDexFragment(IxraDexFragment ixraDexFragment);
}
