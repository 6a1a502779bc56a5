/*
 * Empty abstract type with no members, which row classes can extend.
 */
package com.obvivio.usersync

abstract class BaseRow
