package com.obvivio.basic;

/**
 * Members injector of the application: Hilt_ObvivioApp casts its singleton component to this type
 * and injects the app once, before the app's own onCreate work runs.
 */
public interface ObvivioApp_GeneratedInjector {
    void injectApp(ObvivioApp obvivioApp);
}
