package com.obvivio.basic;

/**
 * The base activity as the plan, address, checkout and PayU screens name it: the same form as
 * {@link BaseActivity3} (layout from getLayoutId(), extras to readArguments()).
 */
public abstract class BaseActivity5 extends BaseActivity3 {
}
