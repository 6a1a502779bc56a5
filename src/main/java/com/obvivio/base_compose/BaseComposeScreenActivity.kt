/*
 * Abstract subclass that adds no members, so it inherits all of BaseComposeActivity's setup and
 * behavior.
 */
package com.obvivio.base_compose

abstract class BaseComposeScreenActivity : BaseComposeActivity()
