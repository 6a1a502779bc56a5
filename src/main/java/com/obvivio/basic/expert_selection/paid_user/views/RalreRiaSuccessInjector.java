package com.obvivio.basic.expert_selection.paid_user.views;

/**
 * Implemented by the generated component; RalreRiaSuccessBaseActivity casts its component to
 * this type.
 */
public interface RalreRiaSuccessInjector {
  void injectRalreRiaSuccessV2(RalreRiaSuccessV2Activity activity);
}
