/*
 * Builds strings from lists and drops nulls from lists. joinToStringWithDefaults fills in defaults
 * for arguments whose mask bit is set and then calls joinToString, which creates a StringBuilder
 * and has joinTo write into it. joinTo writes the prefix, then the elements with separators, then
 * an optional truncation marker and the postfix, using appendElement to turn each element into
 * text. filterNotNull is independent and returns a new list.
 */
package util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionTextKt {
    private static final <T> void appendElement(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> transform) throws IOException {
        // A given transform decides the text for every element, including null ones. Without a
        // transform, null becomes the four characters "null" by Appendable.append, a Character is
        // appended as one char, and anything else goes through String.valueOf.
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(element));
        } else if (element == null) {
            appendable.append((CharSequence) null);
        } else if (element instanceof CharSequence) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            appendable.append((CharSequence) String.valueOf(element));
        }
    }

    public static final <T> List<T> filterNotNull(List<? extends T> list) {
        // The capacity is the full input size, so the list never resizes even when no element is
        // null, and kept elements stay in their original order.
        ArrayList<T> destination = new ArrayList<>(list.size());
        int size = list.size();
        for (int index = 0; index < size; index++) {
            T element = list.get(index);
            if (element != null) {
                destination.add(element);
            }
        }
        return destination;
    }

    private static final <T, A extends Appendable> A joinTo(List<? extends T> list, A buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform) {
        try {
            buffer.append(prefix);
            int count = 0;
            int size = list.size();
            for (int index = 0; index < size; index++) {
                T element = list.get(index);
                count++;
                // The separator goes before every element after the first, including the element
                // that triggers truncation, so the marker always follows a separator.
                if (count > 1) {
                    buffer.append(separator);
                }
                // A negative limit means no limit. Example: with limit 2, list [a, b, c] and
                // separator ", ", the loop appends a, then ", b"; at count 3 it appends ", " and
                // breaks, giving "a, b, ..." with the default marker.
                if (limit < 0 || count <= limit) {
                    appendElement(buffer, element, transform);
                } else {
                    break;
                }
            }
            // True only when an element beyond the limit was reached. With limit 0 and a non-empty
            // list the output is prefix, truncated, postfix; an empty list never gets the marker.
            if (limit >= 0 && count > limit) {
                buffer.append(truncated);
            }
            buffer.append(postfix);
            return buffer;
        } catch (Throwable throwable) {
            // Appendable.append declares IOException, which joinTo does not; rethrow lets any
            // failure reach the caller unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    public static final <T> String joinToString(List<? extends T> list, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform) {
        StringBuilder builder = new StringBuilder();
        joinTo(list, builder, separator, prefix, postfix, limit, truncated, transform);
        return builder.toString();
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public static String joinToStringWithDefaults(List list, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // With mask 63 every optional argument is replaced, so [1, 2] joins to "1, 2". With mask
        // 55, which has every bit but 8, the passed limit is kept, and limit 1 gives "1, ...".
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 16) != 0) {
            truncated = "...";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return joinToString(list, separator, prefix, postfix, limit, truncated, transform);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
