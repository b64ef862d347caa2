// Stand-in for Flutter's host activity (FlutterActivity): an Activity whose engine holds the
// in-process BinaryMessenger on which the Dart side (a test or a run) calls and listens.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

public class FlutterActivity extends Activity {

    /** The engine: getDartExecutor() gives its Dart executor. */
    public static class Engine {
        private final Executor executor = new Executor();

        public Executor getDartExecutor() {
            return executor;
        }
    }

    /** The Dart executor: getBinaryMessenger() gives its binary messenger. */
    public static class Executor {
        private final BinaryMessenger messenger = new BinaryMessenger();

        public BinaryMessenger getBinaryMessenger() {
            return messenger;
        }
    }

    private final Engine engine = new Engine();

    public Engine getFlutterEngine() {
        return engine;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }
}
