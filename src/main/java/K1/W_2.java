/*
 * Holds a flag a, two values c and d, and a flag b, filled from another object's four fields or
 * set directly. Methods a and b replace c and d with string arrays read from each argument's field
 * a, and both throw while a is false.
 */
package K1;

import app.ads.ExecutionType;
import java.io.Serializable;

public final class W_2 {
    public boolean a;
    public Object c;
    public Serializable d;
    public boolean b;

    public W_2(W5.b_2 spec) {
        a = spec.a;
        c = spec.b;
        d = spec.c;
        b = spec.d;
    }

    /**
     * Always sets b to true and d to the STANDALONE execution type.
     */
    public W_2(Float value, boolean enabled) {
        ExecutionType executionType = ExecutionType.STANDALONE;
        this.a = enabled;
        this.c = value;
        b = true;
        d = executionType;
    }

    public W_2(boolean a) {
        this.a = a;
    }

    public void a(W5.a_2... suites) {
        if (!a) {
            throw new IllegalStateException("no cipher suites for cleartext connections");
        }
        String[] names = new String[suites.length];
        for (int i = 0; i < suites.length; i++) {
            names[i] = suites[i].a;
        }
        c = names;
    }

    public void b(W5.l_2... versions) {
        if (!a) {
            throw new IllegalStateException("no TLS versions for cleartext connections");
        }
        // Method a accepts zero entries and stores an empty array, but here zero entries are
        // rejected.
        if (versions.length == 0) {
            throw new IllegalArgumentException("At least one TlsVersion is required");
        }
        String[] names = new String[versions.length];
        for (int i = 0; i < versions.length; i++) {
            names[i] = versions[i].a;
        }
        d = names;
    }

    public W_2() {}
}
