/*
 * Pairs a value string with an optional visitor email.
 */
package com.talnotor.iss.entity;

public class ReportAbuseUserTimestampsValue {

    private String vistorEmail;
    private String value;

    /**
     * Takes value first, then email; both are String, so swapping them compiles.
     */
    public ReportAbuseUserTimestampsValue(String value, String vistorEmail) {
        this.value = value;
        this.vistorEmail = vistorEmail;
    }

    public ReportAbuseUserTimestampsValue() {
    }

    /**
     * Leaves vistorEmail null.
     */
    public ReportAbuseUserTimestampsValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getVistorEmail() {
        return vistorEmail;
    }
}
