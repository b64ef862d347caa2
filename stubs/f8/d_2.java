// Stand-in for Flutter's EventChannel: registers its stream handler on the messenger f8.c_2.
package f8;

public class d_2 {

    /** Handles the Dart side's listen, which hands it the sink for the events. */
    public interface StreamHandler {
        void onListen(Object arguments, EventSink sink);
    }

    /** Where the events go to the Dart side. */
    public interface EventSink {
        void success(Object event);
    }

    private final c_2 messenger;
    private final String name;

    public d_2(c_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void d(StreamHandler handler) {
        messenger.streamHandlers.put(name, handler);
    }
}
