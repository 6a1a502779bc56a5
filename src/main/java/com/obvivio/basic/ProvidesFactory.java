/*
 * Supplies Action instances to Dagger. get() passes the module it was constructed with to the
 * static provide method. provide calls provideConfig() on that module and passes the result
 * through Dagger's not-null check.
 */
package com.obvivio.basic;

import app.callbacks.Action;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactory implements Factory<Action> {
  @Override
  public Action get() {
    // Nothing is cached here, so each get() asks the module again and returns whatever
    // provideConfig() gives at that moment.
    return provide(mModule);
  }

  private final CommonProvidesModule mModule;

  public ProvidesFactory(CommonProvidesModule module) {  
    this.mModule = module;
  }

  /**
   * A null instance fails with NullPointerException at the provideConfig() call. A null result
   * from provideConfig() is rejected by checkNotNullFromProvides, which also throws
   * NullPointerException.
   */
  public static Action provide(CommonProvidesModule instance) {    
    return Preconditions.checkNotNullFromProvides(instance.provideConfig());  }
}
