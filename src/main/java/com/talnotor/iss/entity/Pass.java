/*
 * Holds one satellite pass as a list card, copying a PassTimes into strings and Calendars once at
 * construction so readers never go back to the source. Getters serve those copies, and the
 * formatting helpers turn the illuminated start and end calendars into short date and time text in
 * the default locale. Static helpers map compass abbreviations to localized strings, and
 * getFullTextVisiblePass joins them into one HTML-parsed sentence. Transient fields such as the
 * action callback and the progress flag hold view state only and come back empty after
 * deserialization.
 */
package com.talnotor.iss.entity;

import android.content.Context;
import android.text.Html;

import com.talnotor.iss.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.PassCardAdapter;
import unnamed.PassTimes;

/**
 * Extends PassCardObject so a pass sorts alongside other card items by its order value and carries
 * the item type given to the constructor.
 */
public class Pass extends PassCardObject implements Serializable {

    private String maxElev;
    private String maxElevTime;
    private Calendar maxElevTimeCalendar;

    private String maxElevCardinalDirections;

    /**
     * startTimeIlumCalendar and startTimeCalendar come from different PassTimes fields (bTime and
     * aTime), so they can differ; the formatting helpers read only the illuminated ones.
     */
    private Calendar startTimeIlumCalendar;
    private Calendar startTimeCalendar;
    private String startCardinalDirections;
    private String startElevation;

    private Calendar endTimeCalendar;
    private Calendar endTimeIlumCalendar;
    private String endCardinalDirections;
    private String endElevation;

    /**
     * Snapshot of pass.toString() taken at construction; it does not track later changes to the
     * PassTimes.
     */
    private String fullInfo;
    /**
     * No constructor sets this, so it stays false until setVisible is called.
     */
    private boolean visible;
    private String image;

    /**
     * Transient, like the two fields below: not serialized, so after a serialization round trip
     * these are null and must be set again.
     */
    private transient ActionCallback firstActionCallback;
    private transient String firstActionText;
    private transient String firstActionInstruction;

    private double range;
    private PassTimes avistamiento;

    /**
     * Transient, so it reads false again after deserialization.
     */
    private transient boolean progressBarAnimated;

    public Pass(PassTimes pass, int type) {
        super(type);

        maxElev = pass.eValue;
        maxElevTime = pass.eTimeText;
        maxElevTimeCalendar = pass.eTime;
        maxElevCardinalDirections = pass.eName;

        startTimeIlumCalendar = pass.bTime;

        startTimeCalendar = pass.aTime;

        startCardinalDirections = pass.bName;
        startElevation = pass.bValue;

        endTimeCalendar = pass.cTime;

        endTimeIlumCalendar = pass.dTime;
        endCardinalDirections = pass.dName;
        endElevation = pass.dValue;

        fullInfo = pass.toString();

        // Reads range through the pass's fifthEvent, so that field must be non-null or
        // construction fails with NullPointerException.
        range = pass.fifthEvent.range;

        // Keeps the whole PassTimes for getAvistamiento in addition to the copied fields.
        avistamiento = pass;
    }

    public Pass(PassTimes pass, int type, String image) {
        this(pass, type);

        // Only this constructor sets image; the two-argument form leaves it null.
        this.image = image;
    }

    public String getStartCardinalDirections() {
        return startCardinalDirections;
    }

    public Calendar getStartTimeIlumCalendar() {
        return startTimeIlumCalendar;
    }

    public void setStartTimeIlumCalendar(Calendar startTimeIlumCalendar) {
        // Setters store the given Calendar as is, null included, which the formatting helpers
        // would then fail on.
        this.startTimeIlumCalendar = startTimeIlumCalendar == null ? null : startTimeIlumCalendar;
    }

    public Calendar getStartTimeCalendar() {
        return startTimeCalendar;
    }

    public void setStartTimeCalendar(Calendar startTimeCalendar) {
        this.startTimeCalendar = startTimeCalendar == null ? null : startTimeCalendar;
    }

    public Calendar getEndTimeCalendar() {
        return endTimeCalendar;
    }

    public void setEndTimeCalendar(Calendar endTimeCalendar) {
        this.endTimeCalendar = endTimeCalendar == null ? null : endTimeCalendar;
    }

    public Calendar getEndTimeIlumCalendar() {
        return endTimeIlumCalendar;
    }

    public void setEndTimeIlumCalendar(Calendar endTimeIlumCalendar) {
        this.endTimeIlumCalendar = endTimeIlumCalendar == null ? null : endTimeIlumCalendar;
    }

    public String getStartElevation() {
        return startElevation;
    }

    public String getEndCardinalDirections() {
        return endCardinalDirections;
    }

    public String getEndElevation() {
        return endElevation;
    }

    public String getMaxElev() {
        return maxElev;
    }

    public String getMaxElevTime() {
        return maxElevTime;
    }

    public Calendar getMaxElevTimeCalendar() {
        return maxElevTimeCalendar;
    }

    public String getMaxElevCardinalDirections() {
        return maxElevCardinalDirections;
    }

    public String getFullInfo() {
        return fullInfo;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getImage() {
        return image;
    }

    /**
     * Trims the input and maps the eight abbreviations N, NE, E, SE, S, SW, W, NW to localized
     * names; any other value, such as "NNE", returns an empty string, and null throws from trim.
     * Example: " NE " yields the Northeast string.
     */
    public static String getTranslatedCardinalPoint(Context context, String cardinalPoint) {
        String value = "";

        switch (cardinalPoint.trim()) {
            case "N":
                value = context.getString(R.string.North);
                break;
            case "W":
                value = context.getString(R.string.West);
                break;
            case "S":
                value = context.getString(R.string.South);
                break;
            case "E":
                value = context.getString(R.string.East);
                break;
            case "NE":
                value = context.getString(R.string.Northeast);
                break;
            case "NW":
                value = context.getString(R.string.Northwest);
                break;
            case "SE":
                value = context.getString(R.string.Southeast);
                break;
            case "SW":
                value = context.getString(R.string.Southwest);
                break;
        }

        return value;
    }

    /**
     * Groups the same abbreviations into four buckets: N alone, the three eastern points, S alone
     * and the three western points, each returning one string resource. Unknown values return an
     * empty string, and NE and SE both yield the same text.
     */
    public static String getHelpInfoCardinalPoint(Context context, String cardinalPoint) {
        String value = "";

        switch (cardinalPoint.trim()) {
            case "N":
                value = context.getString(R.string.explain_background_sources);
                break;
            case "E":
            case "NE":
            case "SE":
                value = context.getString(R.string.explain_alert);
                break;
            case "S":
                value = context.getString(R.string.explain_fonts);
                break;
            case "W":
            case "NW":
            case "SW":
                value = context.getString(R.string.explain_privacy_policy);
                break;
        }

        return value;
    }

    public CharSequence getFullTextVisiblePass(Context context) {
        // Compares buckets, not raw directions: start NE and end SE match, so the shorter sentence
        // without the start bucket is built; start N and end E differ, so both appear. The joined
        // text is parsed as HTML, so markup in the resources is rendered.
        return getHelpInfoCardinalPoint(context, getStartCardinalDirections()).equals(getHelpInfoCardinalPoint(context, getEndCardinalDirections())) ?
                Html.fromHtml(context.getString((R.string.visible)) + " " + context.getString(R.string.space_from) + " " + context.getString(R.string.redworld) + " " + context.getString(R.string.space_to) + " " + getHelpInfoCardinalPoint(context, getEndCardinalDirections())) :
                Html.fromHtml(context.getString((R.string.visible)) + " " + context.getString(R.string.space_from) + " " + getHelpInfoCardinalPoint(context, getStartCardinalDirections()) + " " + context.getString(R.string.redworld) + " "  + context.getString(R.string.space_to) + " " + getHelpInfoCardinalPoint(context, getEndCardinalDirections()));
    }

    public String getFormattedDate() {
        // Short date of the illuminated start in the default locale; throws if
        // startTimeIlumCalendar is null.
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(getStartTimeIlumCalendar().getTime());
    }

    public String getFormattedStartTime() {
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(getStartTimeIlumCalendar().getTime());
    }

    public String getFormattedEndTime() {
        // Pairs with getFormattedStartTime, both reading the illuminated calendars rather than
        // startTimeCalendar and endTimeCalendar.
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(getEndTimeIlumCalendar().getTime());
    }

    public double getRange() {
        return range;
    }

    public ActionCallback getFirstActionCallback() {
        return firstActionCallback;
    }

    public void setFirstActionCallback(ActionCallback firstActionCallback) {
        this.firstActionCallback = firstActionCallback;
    }

    public String getFirstActionText() {
        return firstActionText;
    }

    public void setFirstActionText(String firstActionText) {
        this.firstActionText = firstActionText;
    }

    public String getFirstActionInstruction() {
        return firstActionInstruction;
    }

    public void setFirstActionInstruction(String firstActionInstruction) {
        this.firstActionInstruction = firstActionInstruction;
    }

    public PassTimes getAvistamiento() {
        return avistamiento;
    }

    public void setProgressBarAnimated(boolean progressBarAnimated) {
        this.progressBarAnimated = progressBarAnimated;
    }

    public boolean isProgressBarAnimated() {
        return progressBarAnimated;
    }

    public interface ActionCallback {

        /**
         * Invoked with the VisiblePassViewHolder handed in by the caller.
         */
        void onAction(PassCardAdapter.VisiblePassViewHolder holder);
    }
}
