// Stands in for the app's backend: reads multipart/form-data request bodies (OkHttp MultipartBody) for ApiServer.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a multipart/form-data body into parts by scanning its bytes for the Content-Type
 * boundary, reading name, filename and type from each part's headers and copying the bytes up to
 * the next delimiter; no boundary gives an empty list, and nameless parts are dropped.
 */
final class Multipart {
    static final class Part {
        String name, filename, type;
        byte[] data;
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    static List<Part> parse(byte[] b, String contentType) {
        String boundary = null;
        for (String s : contentType.split(";")) {
            s = s.trim();
            if (s.toLowerCase().startsWith("boundary=")) boundary = s.substring(9).replace("\"", "");
        }
        List<Part> parts = new ArrayList<>();
        if (boundary == null) return parts;
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, first, 0);
        if (pos < 0) return parts;
        pos += first.length;
        while (pos + 1 < b.length && !(b[pos] == '-' && b[pos + 1] == '-')) {
            int start = pos + 2; // the CRLF after the boundary line
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(b, blank, start - 2);
            if (headEnd >= 0 && headEnd <= next) {
                Part p = new Part();
                for (String line : new String(b, start, Math.max(0, headEnd - start), StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher m = NAME.matcher(line);
                        if (m.find()) p.name = m.group(1);
                        m = FILENAME.matcher(line);
                        if (m.find()) p.filename = m.group(1);
                    } else if (lower.startsWith("content-type:")) {
                        p.type = line.substring(13).trim();
                    }
                }
                p.data = Arrays.copyOfRange(b, Math.min(headEnd + 4, next), next);
                if (p.name != null) parts.add(p);
            }
            pos = next + delim.length;
        }
        return parts;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
