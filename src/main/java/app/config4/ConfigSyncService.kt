/*
 * Declares a config service with ten read-only status flags and suspend calls. The calls get or
 * apply a SnapHomeConfig, get a TurnoffWarningScreenContent, schedule a sync at a Long time, and
 * look up a BarcodeFoodResponse by barcode.
 */
package app.config4

import app.food.api.BarcodeFoodResponse
import app.food.api.SnapHomeConfig
import app.food.api.TurnoffWarningScreenContent

public interface ConfigSyncService {
  public abstract val isOnline: Boolean

  public abstract val isReady: Boolean

  public abstract val isAvailable: Boolean

  public abstract val isEnabled: Boolean

  public abstract val isCached: Boolean

  public abstract val isPending: Boolean

  public abstract val isExpired: Boolean

  public abstract val isFetching: Boolean

  public abstract val isRefreshing: Boolean

  public abstract val isLoaded: Boolean

  /**
   * Only this getter may return null; getSyncResult and lookupProduct declare non-null results.
   */
  public abstract suspend fun getConfig(): SnapHomeConfig?

  public abstract suspend fun applyConfig(
    config: SnapHomeConfig,
  )

  public abstract suspend fun getSyncResult(): TurnoffWarningScreenContent

  public abstract suspend fun scheduleSync(
    time: Long,
  )

  public abstract suspend fun lookupProduct(barcode: String): BarcodeFoodResponse
}
