package core;

import io.flutter.plugin.common.EventChannel;

/**
 * Stream handler of the "revs" event channel: keeps the sink that the Dart side's listen gives it
 * and sends scan results to it.
 */
public class ScanCallback implements EventChannel.StreamHandler {

    private EventChannel.EventSink sink;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink sink) {
        this.sink = sink;
    }

    public void send(String text) {
        // Before the Dart side listens there is no sink, so results sent then are dropped.
        if (sink != null) sink.success(text);
    }
}
