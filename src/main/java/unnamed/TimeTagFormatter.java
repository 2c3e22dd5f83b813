package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrites <gmt> and <gmtdate> tags in a text into the device's own time and date formats, then
 * strips the tags.
 */
public final class TimeTagFormatter {

    private static List<String> findTagContents(String text, String tag) {

        final List<String> results = new ArrayList<>();

        try {
            // The closing tag is the opening tag with "/" after "<", so "<gmt>" pairs with
            // "</gmt>". The lazy match keeps two tags on one line as two results. "." stops at
            // line breaks, so content spanning lines is not found. Any exception returns whatever
            // was collected so far.
            final Matcher matcher = Pattern.compile(tag + "(.+?)" + tag.replace("<", "</")).matcher(text);
            while (matcher.find()) { results.add(matcher.group(1)); }
        } catch (Exception ignored) { }

        return results;
    }


    public static String formatGmtTags(String text) {

        String updatedText = text;

        // Replace <gmt>HH:mm</gmt> and <gmtdate>dd/MM/yyyy HH:mm</gmtdate> with the user's local format
        final List<String> gmtStrings = findTagContents(text, "<gmt>");
        final List<String> gmtDateStrings = findTagContents(text, "<gmtdate>");

        // A text with neither tag comes back unchanged.
        if (gmtStrings.isEmpty() && gmtDateStrings.isEmpty()) { return text; }

        // Build date
        DateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        // Contents are read as GMT so that formatting in the default zone shifts them to local
        // time.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        DateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
        sdf2.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Show user's locale hh:mm
        final DateFormat localeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        // This is a date-only instance, so any time in a <gmtdate> is dropped from the output.
        final DateFormat localeFormatter2 = DateFormat.getDateInstance(DateFormat.FULL, Locale.US);

        // Mark each tag content with an indexed placeholder
        for (int i = 0; i < gmtStrings.size(); i++) {
            // Prefixing "{i}" marks the occurrence for the second pass, e.g. "<gmt>10:00</gmt>"
            // becomes "<gmt>{0}10:00</gmt>". A "}" just before or inside the found text means it
            // is already marked, which keeps duplicate contents from being marked twice. Only the
            // tagged contents are marked, so the same time inside a <gmtdate> stays as it is.
            final int index = updatedText.indexOf(gmtStrings.get(i));

            final String content = gmtStrings.get(i);
            final String element = updatedText.substring(index > 0 ? index - 1 : index, index + content.length());
            if (!element.contains("}")) {
                updatedText = updatedText.replace("<gmt>" + content + "</gmt>", "<gmt>{" + i + "}" + content + "</gmt>");
            }
        }

        // The "{a" prefix keeps date placeholders apart from time placeholders with the same
        // index.
        for (int i = 0; i < gmtDateStrings.size(); i++) {
            final int index = updatedText.indexOf(gmtDateStrings.get(i));

            final String content = gmtDateStrings.get(i);
            final String element = updatedText.substring(index > 0 ? index - 1 : index, index + content.length());
            if (!element.contains("}")) {
                updatedText = updatedText.replace(updatedText.substring(index, content.length() + index), "{a" + i + "}" + content);
            }
        }

        // "{0}14:30" in a UTC+2 default zone becomes "16:30", shown in the locale's short style.
        for (int i = 0; i < gmtStrings.size(); i++) {

            try {

                Date parsed = null;

                try {
                    parsed = sdf.parse(gmtStrings.get(i));
                    // The time is taken on today's GMT date, so today's offset is used, not 1970's.
                    parsed = new Date(parsed.getTime() + System.currentTimeMillis() / 86400000L * 86400000L);
                } catch (ParseException pe) {
                    ErrorReporter2.report(pe);
                }

                if (parsed != null) {

                    final String replace = "{" + i + "}" + gmtStrings.get(i);
                    updatedText = updatedText.replace(replace, localeFormatter.format(parsed));
                }
            }catch (Exception e) {
                // On an unexpected failure, every "</gmt>" becomes " GMT" so the raw time still
                // carries its zone.
                updatedText = updatedText.replace("</gmt>", " GMT");
            }
        }

        for (int i = 0; i < gmtDateStrings.size(); i++) {

            try {

                Date parsed = null;

                try {
                    // Date parse errors are dropped silently, while time parse errors are
                    // reported.
                    parsed = sdf2.parse(gmtDateStrings.get(i));
                } catch (ParseException pe) { }

                if (parsed != null) {

                    final String replace = "{a" + i + "}" + gmtDateStrings.get(i);
                    updatedText = updatedText.replace(replace, localeFormatter2.format(parsed));
                }
            }catch (Exception e) {
                updatedText = updatedText.replace("</gmtdate>", " GMT");
            }
        }

        // Tags are removed only after both passes, because the placeholders are found inside them.
        updatedText = updatedText.replace("<gmt>", "");
        updatedText = updatedText.replace("</gmt>", "");
        updatedText = updatedText.replace("<gmtdate>", "");
        updatedText = updatedText.replace("</gmtdate>", "");
        // Expands the marker to the default zone's long standard-time name in US English.
        updatedText = updatedText.replace("</timezone>", "Timezone: " + TimeZone.getDefault().getDisplayName(false, TimeZone.LONG, Locale.US));
        return updatedText;
    }

}
