/*
 * Mutable data holder with a no-argument constructor and a getter and setter for each of its five
 * text fields; nothing is checked or derived.
 */
package com.talnotor.iss.entity;

/**
 * iss-street-view-data/<child>: one station module with its name, description, Street View
 * panorama id ("data"), web panorama address and cover picture.
 */
public class IssStreetViewData {

    private String name;
    private String description;
    /**
     * getData and setData expose this value under the property name data, so renaming only the
     * field leaves that name unchanged.
     */
    private String data;
    private String urlWeb;
    private String coverPicture;

    public IssStreetViewData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUrlWeb() {
        return urlWeb;
    }

    public void setUrlWeb(String urlWeb) {
        this.urlWeb = urlWeb;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }
}
