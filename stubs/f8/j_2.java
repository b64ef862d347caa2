// Stand-in for Flutter's MethodCall: a is the method name, b the arguments.
package f8;

public final class j_2 {
    public final String a;
    public final Object b;

    public j_2(String a, Object b) {
        this.a = a;
        this.b = b;
    }
}
