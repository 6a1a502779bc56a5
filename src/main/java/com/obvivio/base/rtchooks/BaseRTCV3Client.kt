/*
 * Declares an empty class with no constructor parameters, members or behaviour.
 */
package com.obvivio.base.rtchooks

class BaseRTCV3Client
