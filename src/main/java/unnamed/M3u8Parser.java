/*
 * Downloads an HLS master playlist and maps quality labels to variant stream URLs, plus an "audio"
 * entry holding the first audio rendition's URL. Lines are read in order and the last seen
 * resolution is carried forward, so each URL line is keyed by the nearest RESOLUTION line above
 * it. Any exception stops parsing, is reported, and the entries put so far are returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class M3u8Parser {

    public static Map<String,String> parseVariants(String m3uUrl) {

        // Keys are sorted best first: a longer label ("1080p") before a shorter one, then in
        // descending string order ("720p" before "480p").
        Map<String, String> result = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.length() != b.length() ? b.length() - a.length() : b.compareTo(a);
            }
        });

        try {

            String resolution = "-1";
            String audio = "";
            List<String> lines = new ArrayList<>();

            lines = NetworkUtils.fetchLinesWithRetry(m3uUrl);


            for (String line : lines) {

                if (line != null && line.contains("RESOLUTION")) {
                    // The appended comma guarantees at least five characters from the x onward.
                    // Example: RESOLUTION=1280x720 becomes "x720,", which reduces to "720";
                    // RESOLUTION=1920x1080,CODECS=... gives "x1080" and then "1080". Only the
                    // height after the x is kept.
                    String img = line + ",";
                    img = img.substring(img.lastIndexOf("RESOLUTION"), img.length());
                    int indx = img.indexOf("x");
                    img = img.substring(indx);
                    img = img.substring(0, 5);
                    img = img.replace("x", "");
                    img = img.replace(",", "");
                    resolution = img;
                    continue;
                }

                // Only the first audio line is used. Its URL runs from the first "http" to just
                // before the slash that precedes the closing quote and GROUP-ID. If either marker
                // is missing, substring throws and parsing ends in the catch.
                if (line != null && line.contains("TYPE=AUDIO") && audio.isEmpty()) {

                    String m3uAudio = line.substring(line.indexOf("http"), line.indexOf("/\",GROUP-ID"));
                    audio = m3uAudio;
                    continue;
                }

                String key = null;

                // Every other line, tag or URL, reaches this bucketing. The initial "-1" and
                // heights under 144 give no key, so URL lines before any RESOLUTION line are not
                // stored. Example: 720 falls in 720 to 1079 and takes the 720p label.
                if (Integer.parseInt(resolution) >= 144 && Integer.parseInt(resolution) < 240) {
                    key = VideoResolution.RESOLUTION_144p.getValue();
                } else if (Integer.parseInt(resolution) >= 240 && Integer.parseInt(resolution) < 360) {
                    key = VideoResolution.RESOLUTION_240p.getValue();
                } else  if (Integer.parseInt(resolution) >= 360 && Integer.parseInt(resolution) < 480) {
                    key = VideoResolution.RESOLUTION_360p.getValue();
                } else if (Integer.parseInt(resolution) >= 480 && Integer.parseInt(resolution) < 720) {
                    key = VideoResolution.RESOLUTION_480p.getValue();
                } else if (Integer.parseInt(resolution) >= 720 && Integer.parseInt(resolution) < 1080) {
                    key = VideoResolution.RESOLUTION_720p.getValue();
                } else if (Integer.parseInt(resolution) >= 1080) {
                    key = VideoResolution.RESOLUTION_1080p.getValue();
                }

                // Only lines with an http or https scheme are stored, and a later URL with the
                // same label replaces the earlier one.
                if ((line.toLowerCase().contains("http://") || line.toLowerCase().contains("https://")) && key != null) {
                    result.put(key, line);
                }
            }

            // The audio entry is added only after a full pass and is empty when no audio line was
            // found. Being five characters long, its place among five-character labels follows
            // reverse string order.
            result.put("audio", audio);
        } catch (Exception io) {

            Logger.log("M3uUtil", "Error retrieving url from m3u");
            ErrorReporter2.report(io);
        }
        return result;
    }
}
