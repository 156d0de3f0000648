/*
 * Builds a request's fields by decoding the query string first, then the body, so a body field
 * overwrites a query field with the same name. A multipart body is split on the boundary taken
 * from the content type. Each part whose disposition has a filename goes into files, and other
 * parts become UTF-8 text fields. A url-encoded body is decoded like the query, and any other body
 * type adds nothing.
 */
package apiserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fields of a request: query string, plus a multipart/form-data or url-encoded body. Text
 * fields are UTF-8; file parts keep their bytes and file name.
 */
final class Form {

    static final class FilePart {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        FilePart(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    final Map<String, String> fields = new HashMap<>();
    final Map<String, FilePart> files = new HashMap<>();

    static Form parse(String rawQuery, String contentType, byte[] body) {
        Form form = new Form();
        form.addUrlEncoded(rawQuery);
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(contentType);
            if (m.find()) form.addMultipart(m.group(1), body);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form.addUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return form;
    }

    String get(String name) {
        return fields.get(name);
    }

    /** The field as a long, or null when absent or not a number. */
    Long getLong(String name) {
        try {
            return Long.parseLong(fields.get(name).trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    int getInt(String name, int def) {
        try {
            return Integer.parseInt(fields.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private void addUrlEncoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void addMultipart(String boundary, byte[] body) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return; // closing delimiter
            if (pos + 1 < body.length && body[pos] == '\r' && body[pos + 1] == '\n') pos += 2;
            int hEnd = indexOf(body, headerEnd, pos);
            if (hEnd < 0) return;
            String headers = new String(body, pos, hEnd - pos, StandardCharsets.UTF_8);
            int start = hEnd + headerEnd.length;
            int end = indexOf(body, nextDelim, start);
            if (end < 0) return;
            byte[] content = new byte[end - start];
            System.arraycopy(body, start, content, 0, content.length);
            addPart(headers, content);
            pos = end + 2; // at the next "--boundary"
        }
    }

    private void addPart(String headers, byte[] content) {
        String disposition = null, partType = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String h = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String v = line.substring(colon + 1).trim();
            if (h.equals("content-disposition")) disposition = v;
            else if (h.equals("content-type")) partType = v;
        }
        if (disposition == null) return;
        Matcher n = NAME.matcher(disposition);
        if (!n.find()) return;
        Matcher f = FILE_NAME.matcher(disposition);
        if (f.find()) {
            files.put(n.group(1), new FilePart(f.group(1), partType, content));
        } else {
            fields.put(n.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
