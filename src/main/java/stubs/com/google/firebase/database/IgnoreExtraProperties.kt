/*
 * Stub: a small replacement for Firebase Realtime Database's @IgnoreExtraProperties (firebase-database
 * is not served here). Marks a model class whose unknown stored keys are skipped when it is read.
 */
package com.google.firebase.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class IgnoreExtraProperties
