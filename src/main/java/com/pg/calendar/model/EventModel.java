/*
 * A plain mutable holder for one calendar visit: two dates and six text fields, read and written
 * only through getters and setters.
 */
package com.pg.calendar.model;

import java.util.Date;

/**
 * One visit of the calendar. The text fields start empty, since the views call isEmpty() on them.
 */
public class EventModel {
    /**
     * The dates start null and stay null until a setter runs, unlike the text fields.
     */
    private Date startDate;
    private Date endDate;
    /**
     * A setter given null stores null, so the empty default holds only until a setter runs.
     */
    private String nameStore = "";
    private String id = "";
    private String addressStore = "";
    private String bannerName = "";
    private String lastVisited = "";
    /**
     * The colour is kept as the string given and is not parsed here.
     */
    private String color = "";

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getNameStore() {
        return nameStore;
    }

    public void setNameStore(String nameStore) {
        this.nameStore = nameStore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddressStore() {
        return addressStore;
    }

    public void setAddressStore(String addressStore) {
        this.addressStore = addressStore;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getLastVisited() {
        return lastVisited;
    }

    public void setLastVisited(String lastVisited) {
        this.lastVisited = lastVisited;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
