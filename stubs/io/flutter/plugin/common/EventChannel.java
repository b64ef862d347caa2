// Stand-in for Flutter's EventChannel: registers its stream handler on the BinaryMessenger.
package io.flutter.plugin.common;

public class EventChannel {

    /** Handles the Dart side's listen, which hands it the sink for the events. */
    public interface StreamHandler {
        /**
         * Flutter's StreamHandler also has onCancel; not here.
         */
        void onListen(Object arguments, EventSink sink);
    }

    /** Where the events go to the Dart side. */
    public interface EventSink {
        void success(Object event);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.streamHandlers.put(name, handler);
    }
}
