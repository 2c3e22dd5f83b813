/*
 * Plain holder for one person's profile, every field stored as a String with no parsing or checks.
 * It is filled either through the thirteen-argument constructor or through the no-argument
 * constructor followed by setters, and getters return the values exactly as stored.
 */
package com.talnotor.iss.entity;

public class PeopleInSpaceData {

    private String name;
    private String bioPhoto;
    /**
     * Photo width and height are kept as text; callers needing numbers must parse them and handle
     * blank or non-numeric values themselves.
     */
    private String bioPhotoWidth;
    private String bioPhotoHeight;
    private String country;
    private String countryFlag;
    /**
     * launchDate and careerDays are raw strings too, with no format enforced here.
     */
    private String launchDate;
    private String careerDays;
    private String title;
    private String location;
    private String bio;
    private String bioLink;
    private String twitter;


    /**
     * Arguments are assigned one to one in declaration order; since all thirteen are String,
     * swapping two compiles silently and stores values in the wrong fields, so keep call sites
     * aligned with this order.
     */
    public PeopleInSpaceData(String name, String bioPhoto, String bioPhotoWidth, String bioPhotoHeight, String country, String countryFlag, String launchDate, String careerDays, String title, String location, String bio, String bioLink, String twitter) {
        this.name = name;
        this.bioPhoto = bioPhoto;
        this.bioPhotoWidth = bioPhotoWidth;
        this.bioPhotoHeight = bioPhotoHeight;
        this.country = country;
        this.countryFlag = countryFlag;
        this.launchDate = launchDate;
        this.careerDays = careerDays;
        this.title = title;
        this.location = location;
        this.bio = bio;
        this.bioLink = bioLink;
        this.twitter = twitter;
    }

    /**
     * Leaves every field null until the matching setter runs.
     */
    public PeopleInSpaceData() {
    }

    public String getName() {
        return name;
    }

    /**
     * Setters replace a value without validation, so null and empty strings are stored as given
     * and returned unchanged by the getters.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getBioPhoto() {
        return bioPhoto;
    }

    public void setBioPhoto(String bioPhoto) {
        this.bioPhoto = bioPhoto;
    }

    public String getBioPhotoWidth() {
        return bioPhotoWidth;
    }

    public void setBioPhotoWidth(String bioPhotoWidth) {
        this.bioPhotoWidth = bioPhotoWidth;
    }

    public String getBioPhotoHeight() {
        return bioPhotoHeight;
    }

    public void setBioPhotoHeight(String bioPhotoHeight) {
        this.bioPhotoHeight = bioPhotoHeight;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public String getLaunchDate() {
        return launchDate;
    }

    public void setLaunchDate(String launchDate) {
        this.launchDate = launchDate;
    }

    public String getCareerDays() {
        return careerDays;
    }

    public void setCareerDays(String careerDays) {
        this.careerDays = careerDays;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBioLink() {
        return bioLink;
    }

    public void setBioLink(String bioLink) {
        this.bioLink = bioLink;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }
}
