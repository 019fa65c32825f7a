// Stand-in for the map SDK's multipart parser (not in the tree): reads a MIME multipart body (its first line is the
// boundary) and hands each part, labelled by its Content-Disposition file name or name, to the listener.
package com.sysazo.components.map3.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MultipartParser {
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern NAME = Pattern.compile("(?i)\\bname=\"([^\"]*)\"");

    public interface OnPartCompletionListener {
        /** @return false to stop: the parse then fails */
        boolean onPartCompletion(String label, byte[] value);
    }

    private MultipartParser() {
    }

    /** @return true when every part was read up to the closing boundary and the listener took each */
    public static boolean parse(byte[] data, OnPartCompletionListener listener) {
        String text = new String(data, StandardCharsets.ISO_8859_1); // one char per byte
        int lineEnd = text.indexOf("\r\n");
        if (!text.startsWith("--") || lineEnd < 0) {
            return false;
        }
        String delimiter = "\r\n" + text.substring(0, lineEnd);
        int pos = lineEnd + 2;
        while (true) {
            int headerEnd = text.indexOf("\r\n\r\n", pos);
            int next = text.indexOf(delimiter, pos);
            if (headerEnd < 0 || next < 0 || headerEnd > next) {
                return false;
            }
            String label = label(text.substring(pos, headerEnd));
            if (label == null || !listener.onPartCompletion(label, Arrays.copyOfRange(data, headerEnd + 4, next))) {
                return false;
            }
            pos = next + delimiter.length();
            if (text.startsWith("--", pos)) {
                return true;
            }
            pos += 2;
        }
    }

    private static String label(String headers) {
        Matcher m = FILE_NAME.matcher(headers);
        if (m.find()) {
            return m.group(1);
        }
        m = NAME.matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
