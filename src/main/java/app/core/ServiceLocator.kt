/*
 * Object holding one shared Provider, created as a ProviderImpl on first access.
 */
package app.core

import providers.Provider
import providers.ProviderImpl

object ServiceLocator {

    val provider: Provider = ProviderImpl()
}
