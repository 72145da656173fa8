/*
 * Forwards logError, reset, close and append to the logger returned by delegate() and leaves the
 * other operations to subclasses. Because delegate() is called again for each forwarded call, a
 * subclass may return a different logger over time. logError is the only forwarding method that is
 * not final.
 */
package app.tls;

import strings.ToStringBuilder;
import util.Objects2;

public abstract class DelegatingLogger extends AbstractLogger {
    public abstract AbstractLogger delegate();

    @Override
    public void logError(String str, Throwable th) {
        delegate().logError(str, th);
    }

    @Override
    public final void reset() {
        delegate().reset();
    }

    @Override
    public final void close() {
        delegate().close();
    }

    @Override
    public final void append(Object obj) {
        delegate().append(obj);
    }

    @Override
    public final String toString() {
        ToStringBuilder helper = Objects2.toStringHelper(this);
        helper.add(delegate(), "delegate");
        return helper.toString();
    }
}
