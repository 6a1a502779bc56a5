/*
 * Type that BaseBindingActivity.inject() casts the component to; it fills a BriroRaActivity.
 */
package com.obvivio.basic.watertrack;

public interface BriroRaInjector {
    void inject(BriroRaActivity activity);
}
