package app.disposable

import image.request.ResultProvider

/**
 * A [DisposableOwner] that holds a [ResultProvider] disposable.
 */
internal class DisposableHolder(private val disposable: ResultProvider) : DisposableOwner
