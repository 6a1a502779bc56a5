package com.obvivio.basic;

/**
 * The base of the older screens that take EventBus events (the food database tools): the layout from
 * getLayoutId() and the saved state to restoreState(), as BaseActivity3 gives them; each screen
 * registers itself for the events it takes.
 */
public abstract class BaseEventActivity extends BaseActivity3 {
}
