/*
 * DiyWebPaymentActivityHiltBase casts its generated component to this type to inject
 * DiyWebPaymentActivityV2.
 */
package com.obvivio.basic.diy.view.activity;

public interface DiyWebPaymentActivityComponent {
  void inject(DiyWebPaymentActivityV2 activity);
}
