package com.obvivio.gardelin.presentation;

/**
 * GardeLinBaseActivity casts its generated component to this type; a component without it
 * fails the cast.
 */
public interface GardeLinInjector {

  public abstract void injectGardeLinActivity(GardeLinActivity gardeLinActivity);
}
