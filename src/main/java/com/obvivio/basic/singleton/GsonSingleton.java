/*
 * Concrete subclass of BaseGsonSingleton that adds no members of its own.
 */
package com.obvivio.basic.singleton;

import com.obvivio.base.singleton.BaseGsonSingleton;

public class GsonSingleton extends BaseGsonSingleton {
}
