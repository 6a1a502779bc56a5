/*
 * Carries no data; MergeOtpFragment reacts to it by restarting sign-up.
 */
package com.obvivio.auth.merge

class AuthUuidExpiredException : Exception()
