/*
 * An empty abstract class that joins the misc scope, a provider source and the component marker.
 */
package com.obvivio.basic;

public abstract class MiscContracts implements scopes.MiscScope, factories.FactoryProviders.ProviderSource,
        graph.ComponentMarker
{

}
