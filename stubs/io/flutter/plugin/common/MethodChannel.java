// Stand-in for Flutter's MethodChannel: registers its handler on the BinaryMessenger under its name.
package io.flutter.plugin.common;

public class MethodChannel {

    /** The method call handler. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The result of a call: success answers, notImplemented says not implemented. */
    public interface Result {
        /**
         * Flutter's Result also has error(); not here.
         */
        void success(Object result);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.methodHandlers.put(name, handler);
    }
}
