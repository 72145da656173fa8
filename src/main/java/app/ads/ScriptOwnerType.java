/*
 * Three script owner kinds, each printed as its lowercase value string through toString.
 */
package app.ads;

public enum ScriptOwnerType {
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    public final String value;

    ScriptOwnerType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
