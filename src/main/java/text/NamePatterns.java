package text;

import java.util.regex.Pattern;

/**
 * Patterns that turn the app's name into the database file name: runs of white space become one
 * underscore; what is not an ASCII letter, digit or underscore (a combining accent included) is
 * dropped.
 */
public final class NamePatterns {
    public static final Pattern WHITESPACE = Pattern.compile("\\s+");
    public static final Pattern UNSAFE = Pattern.compile("[^A-Za-z0-9_]");

    private NamePatterns() {
    }
}
