/*
 * Empty interface, which h instantiates anonymously in order to register a component.
 */
package com.google.firebase.heartbeatinfo;

public interface g {}
