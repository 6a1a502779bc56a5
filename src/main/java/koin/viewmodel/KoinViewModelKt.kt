package koin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** Internal helper to create ViewModel from the requested Koin Scope */
fun <T : ViewModel> getViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parameters: (() -> DefinitionParameters)? = null,
): T {
  // create a Factory for the requested Scope
  val factory =
      KoinViewModelFactory(
          vmClass,
          scope,
          qualifier,
          parameters,
      )
  // The factory and extras are passed to the provider, so the Koin scope, qualifier and parameters
  // are used only when the store has no instance under the chosen key yet.
  val provider = ViewModelProvider(viewModelStore, factory, extras)
  val vmClassJava = vmClass.java
  // A null key falls back to the provider's default key for the class, so an unqualified
  // root-scope ViewModel shares one slot per class; any qualifier, key or non-root scope gets its
  // own slot.
  return resolveViewModelKey(
      qualifier = qualifier,
      scope = scope,
      key = key,
  )
      ?.let { provider.get("${vmClassJava.name}:$it", vmClassJava) }
      ?: provider.get(vmClassJava)
}

/**
 * Builds the key under which the [ViewModel] is stored in its [ViewModelStore], from the
 * qualifier value, the key and the id of a non-root [Scope].
 */
fun resolveViewModelKey(qualifier: Qualifier?, scope: Scope, key: String?): String? =
    if (qualifier == null && key == null && scope.isRoot) {
      // No qualifier, no key and the root scope: no key is needed
      null
    } else {
      "${qualifier?.value ?: ""}${key ?: ""}${if (scope.isRoot) "" else scope.id}"
    }
