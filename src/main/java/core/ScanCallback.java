package core;

import f8.d_2;

/**
 * Stream handler of the "revs" event channel: keeps the sink that the Dart side's listen gives it
 * and sends scan results to it.
 */
public class ScanCallback implements d_2.StreamHandler {

    private d_2.EventSink sink;

    @Override
    public void onListen(Object arguments, d_2.EventSink sink) {
        this.sink = sink;
    }

    public void send(String text) {
        if (sink != null) sink.success(text);
    }
}
