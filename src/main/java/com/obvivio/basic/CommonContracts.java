/*
 * An empty abstract class that combines ten fragment injector interfaces with the common scope, a
 * panel factory source and the component marker, so a concrete subclass must provide every
 * injection method they declare.
 */
package com.obvivio.basic;

import com.obvivio.moretab.presentation.MoreTabFragmentInjector;

import featureui.FeatureDetailFragmentInjector;

import widgetsui.WidgetMainFragmentInjector;

public abstract class CommonContracts implements
        coreui.CoreMainFragmentInjector, coreui.CoreDetailFragmentInjector,
        com.obvivio.basic.freemium.ui.stats.FreemiumStatsFragmentInjector,
        featureui.FeatureMainFragmentInjector, FeatureDetailFragmentInjector,
        extraui.ExtraFragmentInjector, MoreTabFragmentInjector, sharedui.SharedFragmentInjector,
        WidgetMainFragmentInjector, widgetsui.WidgetDetailFragmentInjector,
        scopes.CommonScope, factories.FactorySources.PanelSource, graph.ComponentMarker
{

}
