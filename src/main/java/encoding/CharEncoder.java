package encoding;

/**
 * Writes a character as one or more values of a short character set; getMaxLength() is the most
 * values one character takes.
 */
abstract class CharEncoder {
    public abstract int getMaxLength();

    abstract int encodeChar(char c, StringBuilder out);
}
