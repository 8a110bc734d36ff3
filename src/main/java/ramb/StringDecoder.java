/*
 * decode hands back the very string it is given, with no change at all.
 */
package ramb;

/**
 * Part of the code's hiding of its own strings. Nothing is decoded here: the argument comes back.
 */
public class StringDecoder {
    public static String decode(String value) {
        return value;
    }
}
