// Stand-in for Flutter's host activity (FlutterActivity): an Activity whose engine holds the
// in-process messenger f8.c_2 on which the Dart side (a test or a run) calls and listens.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;

import f8.c_2;

public class d_2 extends Activity {

    /** The engine: h() gives its Dart executor. */
    public static class Engine {
        private final Executor executor = new Executor();

        public Executor h() {
            return executor;
        }
    }

    /** The Dart executor: k() gives its binary messenger. */
    public static class Executor {
        private final c_2 messenger = new c_2();

        public c_2 k() {
            return messenger;
        }
    }

    private final Engine engine = new Engine();

    public Engine F() {
        return engine;
    }

    public Activity c() {
        return this;
    }

    public Context getContext() {
        return this;
    }
}
