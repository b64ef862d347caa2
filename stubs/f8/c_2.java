// Stand-in for Flutter's binary messenger: keeps each channel's handler by its name, in process.
// invokeMethod and listen play the Dart side.
package f8;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

    /** The answer of a call that its handler did not implement. */
    public static final Object NOT_IMPLEMENTED = new Object();

    final Map<String, k_2.c_2> methodHandlers = new HashMap<>();
    final Map<String, d_2.StreamHandler> streamHandlers = new HashMap<>();

    /** Calls method on the named method channel with args, as the Dart side does, and gives the answer. */
    public Object invokeMethod(String channel, String method, Object args) {
        Object[] answer = {null};
        methodHandlers.get(channel).d(new j_2(method, args), new k_2.d_2() {
            @Override
            public void a(Object result) {
                answer[0] = result;
            }

            @Override
            public void c() {
                answer[0] = NOT_IMPLEMENTED;
            }
        });
        return answer[0];
    }

    /** Listens on the named event channel, as the Dart side does: events go to sink. */
    public void listen(String channel, d_2.EventSink sink) {
        streamHandlers.get(channel).onListen(null, sink);
    }
}
