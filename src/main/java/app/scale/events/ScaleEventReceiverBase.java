/*
 * Subclass of BaseElement that adds no fields or methods of its own.
 */
package app.scale.events;

import elements.BaseElement;

public class ScaleEventReceiverBase extends BaseElement {}
