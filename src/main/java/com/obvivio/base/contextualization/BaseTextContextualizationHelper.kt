/*
 * Declares an abstract base class with no members, meant to be extended.
 */
package com.obvivio.base.contextualization

abstract class BaseTextContextualizationHelper
