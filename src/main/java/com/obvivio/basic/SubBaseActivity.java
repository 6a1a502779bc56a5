/*
 * Abstract subclass of BaseActivity that adds nothing; concrete subclasses must still supply
 * getDefaultLayout and extractArguments.
 */
package com.obvivio.basic;

public abstract class SubBaseActivity extends BaseActivity {

}
