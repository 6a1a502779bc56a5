/*
 * Each create call builds a new MeasurementLogRepository and returns it typed as
 * MeasurementLogSource.
 */
package app.provider

import renmenex.repository.MeasurementLogRepository
import renmenex.measurement.MeasurementLogSource

class ProviderFactory {

    fun create(): MeasurementLogSource {
        return MeasurementLogRepository()
    }
}
