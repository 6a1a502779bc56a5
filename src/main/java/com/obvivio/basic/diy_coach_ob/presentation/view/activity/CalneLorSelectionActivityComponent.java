package com.obvivio.basic.diy_coach_ob.presentation.view.activity;

public interface CalneLorSelectionActivityComponent {
  /**
   * CalneLorSelectionActivityHiltBase casts its generated component to this type, so that
   * component must implement it.
   */
  void inject(CalneLorSelectionActivity activity);
}
