package com.obvivio.basic.zenvetec.presentation.activities;

/**
 * The generated component is cast to this type to inject ZenveTecActivity.
 */
public interface ZenveTecActivityInjector {
    void inject(ZenveTecActivity zenveTecActivity);
}
