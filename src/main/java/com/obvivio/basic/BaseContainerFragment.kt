/*
 * An abstract subclass of BasePermissionActivity that adds no members of its own.
 */
package com.obvivio.basic

abstract class BaseContainerFragment : BasePermissionActivity()
