package bottomsheetinjectors;

import com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet.TimePickerBottomSheetFragment;

/**
 * Implemented by the fragment component; Hilt_TimePickerBottomSheetFragment casts its
 * generatedComponent() to it to inject.
 */
public interface TimePickerBottomSheetFragment_GeneratedInjector {
  void injectTimePickerBottomSheetFragment(TimePickerBottomSheetFragment timePickerBottomSheetFragment);
}
