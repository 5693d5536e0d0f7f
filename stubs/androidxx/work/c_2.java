// Stand-in for the background-work library's constraints: the values are kept as given, none is enforced.
package androidxx.work;

public class c_2 {
    boolean a;
    j network = j.NOT_REQUIRED;
    boolean b;

    public static class a_2 {
        private final c_2 constraints = new c_2();

        public a_2 a(boolean value) {
            constraints.a = value;
            return this;
        }

        public a_2 a(j network) {
            constraints.network = network;
            return this;
        }

        public a_2 b(boolean value) {
            constraints.b = value;
            return this;
        }

        public c_2 a() {
            return constraints;
        }
    }
}
