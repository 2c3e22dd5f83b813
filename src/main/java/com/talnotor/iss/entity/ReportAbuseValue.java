/*
 * Records an abuse report: reporter details, report type and the message involved, with the
 * message author's email and name copied out of it.
 */
package com.talnotor.iss.entity;

public class ReportAbuseValue {

    private String reporterEmail;
    private String reporterName;
    private String abuserEmail;
    private String abuserName;
    private String abuseType;
    private FriendlyMessage message;

    /**
     * Leaves every field null.
     */
    public ReportAbuseValue() {
    }

    /**
     * Copies email and name from friendlyMessage here, so it must be non-null, and these copies do
     * not follow later setter calls on the message.
     */
    public ReportAbuseValue(String reporterEmail, String reporterName, String abuseType, FriendlyMessage friendlyMessage) {
        this.reporterEmail = reporterEmail;
        this.reporterName = reporterName;
        abuserEmail = friendlyMessage.getEmail();
        abuserName = friendlyMessage.getName();
        this.abuseType = abuseType;
        message = friendlyMessage;
    }

    public String getReporterEmail() {
        return reporterEmail;
    }

    public String getReporterName() {
        return reporterName;
    }

    public String getAbuserEmail() {
        return abuserEmail;
    }

    public String getAbuserName() {
        return abuserName;
    }

    public FriendlyMessage getMessage() {
        return message;
    }

    public String getAbuseType() {
        return abuseType;
    }
}
