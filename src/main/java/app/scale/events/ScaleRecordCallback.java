/*
 * Plugin whose configure registers a new DefaultHandler with the Processor builder; the private
 * constructor leaves create() as the only way to get an instance.
 */
package app.scale.events;

import handlers.DefaultHandler;

import plugins.Plugin;

import processing.Processor;

public class ScaleRecordCallback implements Processor.Extender, Plugin {

    private ScaleRecordCallback() {
    }

    public static Plugin create() {
        return new ScaleRecordCallback();
    }

    @Override
    public void configure(Processor.Builder builder) {
        builder.register(new DefaultHandler());
    }
}
