/*
 * Declares the single onClose callback that ScopeRegistry invokes on every registered entry when
 * it closes.
 */
package app.koin.scope

interface CloseableScope {
  fun onClose()
}
