/*
 * A single-method interface for an action run through execute, taking no arguments and returning
 * no result.
 */
package app.ads;

public interface Executable {
    void execute();
}
