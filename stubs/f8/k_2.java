// Stand-in for Flutter's MethodChannel: registers its handler on the messenger f8.c_2 under its name.
package f8;

public class k_2 {

    /** The method call handler. */
    public interface c_2 {
        void d(j_2 call, d_2 result);
    }

    /** The result of a call: a answers, c says not implemented. */
    public interface d_2 {
        void a(Object result);

        void c();
    }

    private final f8.c_2 messenger;
    private final String name;

    public k_2(f8.c_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void e(c_2 handler) {
        messenger.methodHandlers.put(name, handler);
    }
}
