/*
 * Declares a class with no members, state or behaviour.
 */
package com.obvivio.basic.rtchooks

class RTCV3Client {
}
