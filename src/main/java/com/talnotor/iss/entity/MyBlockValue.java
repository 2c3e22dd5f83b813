/*
 * Describes one blocked user by email, name, id and photo URL, plus two nullable Boolean flags
 * that are set only after construction.
 */
package com.talnotor.iss.entity;

public class MyBlockValue {
    /**
     * Status codes 0 to 3 defined for callers. No field of this class stores one.
     */
    public static final int STATUS_BLOCKED_BY_ANOTHER_USER = 0;
    public static final int STATUS_BLOCKED_BY_ME = 1;
    public static final int STATUS_BLOCKED_MUTUAL_ADDED_BY_ME = 2;
    public static final int STATUS_BLOCKED_MUTUAL_ADDED_BY_ANOTHER = 3;

    private String email;
    private String name;
    private String id;
    private String photoUrl;
    /**
     * Boxed flags stay null until set. So isAddedyMe and isAddedByAnother can return null, and
     * unboxing that result in a condition throws.
     */
    private Boolean addedyMe;
    private Boolean addedByAnother;

    /**
     * Leaves every field null until it is set.
     */
    public MyBlockValue() {
    }

    public MyBlockValue(String email, String name, String id, String photoUrl) {
        this.email = email;
        this.id = id;
        this.photoUrl = photoUrl;
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Boolean isAddedyMe() {
        return addedyMe;
    }

    public void setAddedyMe(Boolean addedyMe) {
        this.addedyMe = addedyMe;
    }

    public Boolean isAddedByAnother() {
        return addedByAnother;
    }

    public void setAddedByAnother(Boolean addedByAnother) {
        this.addedByAnother = addedByAnother;
    }
}
