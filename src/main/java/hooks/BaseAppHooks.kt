package hooks

/**
 * Marks the application class that the shared base code runs in. BaseApplication implements it;
 * the hooks it carries are the ones BaseApplication itself declares for the host app to fill.
 */
interface BaseAppHooks
