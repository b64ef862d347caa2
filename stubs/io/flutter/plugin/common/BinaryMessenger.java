// Stand-in for Flutter's BinaryMessenger: keeps each channel's handler by its name, in process.
// invokeMethod and listen play the Dart side.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {

    /** The answer of a call that its handler did not implement. */
    public static final Object NOT_IMPLEMENTED = new Object();

    final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    /** Calls method on the named method channel with args, as the Dart side does, and gives the answer. */
    public Object invokeMethod(String channel, String method, Object args) {
        Object[] answer = {null};
        methodHandlers.get(channel).onMethodCall(new MethodCall(method, args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void notImplemented() {
                answer[0] = NOT_IMPLEMENTED;
            }
        });
        // A later, asynchronous answer is lost here; Flutter still delivers it.
        return answer[0];
    }

    /** Listens on the named event channel, as the Dart side does: events go to sink. */
    public void listen(String channel, EventChannel.EventSink sink) {
        streamHandlers.get(channel).onListen(null, sink);
    }
}
