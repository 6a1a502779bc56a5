/*
 * Open class with no members or state of its own.
 */
package com.obvivio.basic.models

open class BaseValue
