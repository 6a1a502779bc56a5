/*
 * An empty abstract class that joins the base scope, the screen builder and retained lifecycle
 * sources, and the component marker into one type.
 */
package com.obvivio.basic;

import scopes.BaseScope;

public abstract class BaseContracts implements BaseScope, holders.ScreenHolders.ScreenBuilderSource,
        holders.RetainedHolders.RetainedLifecycleSource, graph.ComponentMarker {

}
