package com.obvivio.base_compose

/**
 * Adds nothing to BaseComposeActivity: Compose screens built on it keep the Intercom launcher
 * hidden (IntercomUtils.isIntercomOffScreen).
 */
abstract class BaseIntercomOffComposeActivity : BaseComposeActivity()
