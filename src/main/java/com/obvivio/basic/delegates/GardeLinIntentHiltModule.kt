package com.obvivio.basic.delegates

import com.obvivio.gardelin.GardeLinIntentLauncher

class GardeLinIntentHiltModule {

  /**
   * Each call builds a new GardeLinIntentDelegateImpl; nothing is cached.
   */
  fun provideGardeLinIntentLauncher(): GardeLinIntentLauncher =
    GardeLinIntentDelegateImpl()

}
