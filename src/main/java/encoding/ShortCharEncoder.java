/*
 * Writes one character as a short code. Space, digits and lowercase letters become a single
 * character. Other printable ASCII becomes a PUNCTUATION or PUNCTUATION2 prefix plus an offset
 * value, and control characters become a zero prefix plus the character itself. The return value
 * is the number of characters appended.
 */
package encoding;

final class ShortCharEncoder extends CharEncoder {
    @Override
    public int getMaxLength() {
        return 2;
    }

    @Override
    int encodeChar(final char c, final StringBuilder out) {
        if (c == ' ') {
            out.append(Character.SPACE);
            return 1;
        } else if (c >= '0' && c <= '9') {
            // '0' (48) becomes 4 and '9' becomes 13, and lowercase continues from 14, since 'a'
            // (97) minus 83 is 14.
            out.append((char) (c - 44));
            return 1;
        } else if (c >= 'a' && c <= 'z') {
            out.append((char) (c - 83));
            return 1;
        } else if (c < ' ') {
            out.append('\0');
            out.append((char)(c));
            return 1 + 1;
        } else if (c <= '/') {
            out.append(Character.PUNCTUATION);
            out.append((char) (c - 33));
            return 1 + 1;
        } else if (c <= '@') {
            out.append(Character.PUNCTUATION);
            out.append((char) (c - 43));
            return 1 + 1;
        } else if (c >= '[' && c <= '_') {
            out.append(Character.PUNCTUATION);
            out.append((char) (c - 69));
            return 1 + 1;
        } else if (c == '`') {
            out.append(Character.PUNCTUATION2);
            out.append((char) (c - 96));
            return 1 + 1;
        } else if (c <= 'Z') {
            out.append(Character.PUNCTUATION2);
            out.append((char) (c - 64));
            return 1 + 1;
        } else if (c <= 0x7f /* 0x7f ~ 0x9f は制御文字 */) {
            out.append(Character.PUNCTUATION2);
            out.append((char) (c - 96));
            return 1 + 1;
        } else {
            // shift prefix, then the character without its high bit
            out.append(Character.PUNCTUATION);
            out.append('\u001e');
            // Each level appends two characters and subtracts 0x80, recursing until the value fits
            // a branch above. For example 0xE9 becomes the prefix pair plus 'i' (0x69), which is
            // three characters in total.
            return (1 + 1) + encodeChar((char) ((int) c - 0x80), out);
        }
    }

    private static class Character {
        static final char SPACE = 0x03;
        static final char PUNCTUATION = 0x01;
        static final char PUNCTUATION2 = 0x02;
    }
}
