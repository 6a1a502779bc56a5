/*
 * A Boolean observer for sync results that adds no behaviour of its own.
 */
package app.sync4

import app.base.rx.ErrorAwareObserver

class SyncObserver : ErrorAwareObserver<Boolean>()
