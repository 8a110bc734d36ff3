/*
 * Two public constant strings, keyPrimary and keySecondary, readable by any other code.
 */
package ramb;

/**
 * Keys of the code's hidden strings; they stay empty.
 */
public class StringKeys {
    public static final String keyPrimary = "";
    public static final String keySecondary = "";
}
