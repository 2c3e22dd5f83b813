/*
 * Holds one chat message for Firebase Realtime Database mapping and renders it for display. The
 * no-argument constructor and getter/setter pairs let the database fill the object, and @Exclude
 * keeps the listener field and several read accessors out of the mapping. The posting constructor
 * stamps a server timestamp and records the emails of the messages being replied to.
 * getFullFormattedMessage joins time, author and text (original or translated) into one
 * SpannableString, styles each part, recolors tagged pieces and makes link-like words clickable
 * through onUrlClickedListener. Equality and hashing use only the database id.
 */
package com.talnotor.iss.entity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.support.v4.content.ContextCompat;
import android.support.v4.text.BidiFormatter;
import android.support.v4.text.TextUtilsCompat;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;

import com.talnotor.iss.R;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ErrorReporter2;
import unnamed.PreferencesHelper;
import unnamed.TranslatorClient;

public class FriendlyMessage implements Serializable {

    private String text;
    private String name;
    private String photoUrl;
    private String email;
    private String ip;
    private String userId;
    /**
     * The timestamp is kept under the key "time". For a message built locally, the value is the
     * ServerValue.TIMESTAMP placeholder until the database writes a number there.
     */
    private Map<String, Object> time;
    /**
     * Emails of the authors being replied to. isReplyFor checks against these entries.
     */
    private List<String> replyToList = new ArrayList<>();
    private String id;
    private boolean isDeletedMessage = false;
    private boolean isTranslated = false;
    private boolean invisible;
    /**
     * Boxed, so a flag missing from the database stays null. isUnread treats null as false.
     */
    private Boolean unread;
    private String translatedText;
    private String sourceLanguage;
    private boolean isError = false;
    /**
     * Called when a clickable span built by getFullFormattedMessage is tapped. It is left out of
     * database mapping.
     */
    @Exclude
    private OnUrlClickedListener onUrlClickedListener;

    public FriendlyMessage() {
    }

    /**
     * Adds one email per reply target, in list order. An empty list leaves replyToList empty, and
     * a null list throws NullPointerException in the loop.
     */
    public FriendlyMessage(String text, String name, String photoUrl, String email, String ip, String userId, List<FriendlyMessage> friendlyMessageReplyList) {
        this.text = text;
        this.name = name;
        this.photoUrl = photoUrl;
        this.email = email;
        this.ip = ip;
        this.userId = userId;
        this.time = new HashMap<>();
        this.time.put("time", ServerValue.TIMESTAMP);
        for (FriendlyMessage item : friendlyMessageReplyList) {
            replyToList.add(item.getEmail());
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Map<String, Object> getTime() {
        return time;
    }

    /**
     * Returns false for a null flag instead of failing on unboxing.
     */
    public Boolean isUnread() {
        return unread != null && unread;
    }

    public void setUnread(Boolean unread) {
        this.unread = unread;
    }

    public void setTime(Map<String, Object> time) {
        this.time = time;
    }

    public List<String> getReplyToList() {
        return replyToList;
    }

    public void setReplyToList(List<String> replyToList) {
        this.replyToList = replyToList;
    }

    @Exclude
    public boolean isTranslated() {
        return isTranslated;
    }

    @Exclude
    public void setTranslated(boolean translated) {
        isTranslated = translated;
    }

    @Exclude
    public String getSourceLanguage() {
        return sourceLanguage;
    }

    /**
     * If time is null, the current clock is used. If the stored value is not a Long, for example
     * the unresolved TIMESTAMP placeholder, the cast fails, the error is reported and the current
     * clock is returned.
     */
    @Exclude
    public long getTimeLong() {
        long result = System.currentTimeMillis();
        try {
            if (time != null) {
                result = (long) time.get("time");
            }
        } catch (Exception ex) {
            ErrorReporter2.report(ex);
        }
        return result;
    }

    /**
     * Stores the translation and turns on translated display. toggleOriginalText only clears the
     * flag and keeps translatedText, so setTranslated(true) shows the stored translation again.
     */
    public void toggleTranslatedText(String translatedText, String sourceLanguage) {
        this.translatedText = translatedText;
        this.sourceLanguage = sourceLanguage;
        this.isTranslated = true;
    }

    public void toggleOriginalText() {
        this.isTranslated = false;
    }

    @Exclude
    public boolean isDeletedMessage() {
        return isDeletedMessage;
    }

    public void setDeletedMessage(boolean deletedMessage) {
        isDeletedMessage = deletedMessage;
    }

    public void setError(boolean error) {
        isError = error;
    }

    @Exclude
    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * Every part passes through bidiWrap, and all span offsets below come from the lengths of
     * these wrapped strings. Any change to the order of concatenation means every offset must
     * change too.
     */
    public SpannableString getFullFormattedMessage(Context context) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getTimeLong());
        String four_spaces = bidiWrap(context, "   ");

        String timeText = bidiWrap(context, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime()));
        String authorName = bidiWrap(context, getName());
        String authorNameFirstPart = timeText + four_spaces + authorName;
        // The translation replaces the original text only while isTranslated is true.
        String fullText = bidiWrap(context, isTranslated ? translatedText : getText());

        String fullMessage = authorNameFirstPart + four_spaces + fullText;
        // The dark mode preference, false by default, chooses between the two text appearance
        // sets. It also makes tagged pieces white instead of the chat_tag_text color.
        boolean isDarkMode = PreferencesHelper.getBoolean2(context, "is_dark_mode", false);

        SpannableString spanText = new SpannableString(fullMessage);

        int userNameTextColor = isDarkMode ? Color.WHITE : ContextCompat.getColor(context, R.color.chat_tag_text);
        // If adding a span fails, the error is reported and the string is returned with the spans
        // added so far.
        try {
            // Time
            spanText.setSpan(new TextAppearanceSpan(context, isDarkMode ? 2131886622 : 2131886621), 0, timeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Author name
            spanText.setSpan(new TextAppearanceSpan(context, isDarkMode ? 2131886624 : 2131886623), timeText.length(), authorNameFirstPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Message text
            if (isDeletedMessage() || isError) {
                // Deleted or error messages get a different text appearance from ordinary ones. It
                // is applied over the rest of the string after the author part.
                spanText.setSpan(new TextAppearanceSpan(context, isDarkMode ? 2131886618 : 2131886617), authorNameFirstPart.length() + 1, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanText.setSpan(new TextAppearanceSpan(context, isDarkMode ? 2131886620 : 2131886619), authorNameFirstPart.length() + 1, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Each piece returned by TranslatorClient.splitTags is placed by adding the lengths of
            // the author part and the separator to the piece's indexOf position in fullText.
            for (String text : TranslatorClient.splitTags(fullText)) {
                int startPosition = authorNameFirstPart.length() + four_spaces.length() + fullText.indexOf(text);
                int endPosition = startPosition + text.length();

                spanText.setSpan(new ForegroundColorSpan(userNameTextColor), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Splits the text on whitespace and turns each word accepted by isURLValid into a
            // clickable span over that word's position.
            String[] parts = fullText.split("\\s+");
            int i = 0;
            while (i < parts.length) {
                String urlText = parts[i];
                int startPosition = authorNameFirstPart.length() + four_spaces.length() + fullText.indexOf(urlText);
                int endPosition = startPosition + urlText.length();

                if (isURLValid(urlText)) {

                    ClickableSpan linkClick = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // Removes the U+200E marks that bidiWrap can add, so the listener gets
                            // the bare word.
                            onUrlClickedListener.onUrlClicked(urlText.replace("\u200E", ""));
                        }
                    };
                    spanText.setSpan(linkClick, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i++;
            }
        } catch (Exception ex) {
            ErrorReporter2.report(ex);
            return spanText;
        }

        return spanText;
    }

    public boolean isURLValid(String urlText) {
        return urlText != null && (
                urlText.toLowerCase().contains("http://")
                        || urlText.toLowerCase().contains("https://")
                        || urlText.toLowerCase().contains("@help")
                        || urlText.toLowerCase().contains("@passes")
                        || urlText.toLowerCase().contains("@menu")
        );
    }

    public void setOnUrlClickedListener(OnUrlClickedListener onUrlClickedListener) {
        this.onUrlClickedListener = onUrlClickedListener;
    }

    /**
     * Compares with String.equals, so case matters. An empty list returns false.
     */
    public boolean isReplyFor(String myEmail) {
        for (String email : replyToList) {
            if (email.equals(myEmail)) {
                return true;
            }
        }
        return false;
    }

    public static String bidiWrap(Context context, String text) {
        Configuration configuration = context.getResources().getConfiguration();
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(configuration.locale);
        if (direction == 1) {
            // Right-to-left layout: wrap the text with directional marks and embeddings
            if (text == null) {
                return null;
            }
            return BidiFormatter.getInstance().unicodeWrap(text);
        }

        return "\u200E" + text;
    }

    public interface OnUrlClickedListener {
        void onUrlClicked(String url);
    }

    /**
     * Two different instances are equal only when both ids are non-null and match. An instance
     * without an id equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()){
            return false;
        }

        FriendlyMessage that = (FriendlyMessage) o;
        if (this.id == null || that.getId() == null) {
            return false;
        }
        return this.id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Matches equals: every message without an id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
