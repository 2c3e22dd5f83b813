package com.talnotor.iss.entity;

/**
 * userId/<email with commas>: the sequential user id, the display name and the time of an
 * admin lock (null when not locked).
 */
public class UserIdValue {

    private String id;
    private String name;
    private Long lastTimeBlock;

    public UserIdValue() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getLastTimeBlock() {
        return lastTimeBlock;
    }

    public void setLastTimeBlock(Long lastTimeBlock) {
        this.lastTimeBlock = lastTimeBlock;
    }
}
