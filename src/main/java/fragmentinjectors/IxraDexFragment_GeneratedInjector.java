package fragmentinjectors;

import com.obvivio.food_ui.meal_editor.presentation.view.fragment.IxraDexFragment;

/**
 * Implemented by the fragment component. Hilt_IxraDexFragment casts its generated component to
 * this type to inject IxraDexFragment.
 */
public interface IxraDexFragment_GeneratedInjector {
  void injectIxraDexFragment(IxraDexFragment ixraDexFragment);
}
