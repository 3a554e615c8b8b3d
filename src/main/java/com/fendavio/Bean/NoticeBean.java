/*
 * Holds one notice's id, title, text and date as strings, filled by the four-argument constructor
 * or by setters after the empty constructor.
 */
package com.fendavio.Bean;

/**
 * One notice; date is written "MMM dd, yyyy".
 */
public class NoticeBean {
    private String notice_id;
    private String title;
    private String notice;
    /**
     * The date is formatted text with the month name first, so sorting it as a string orders
     * notices by month name rather than by time; parse it before ordering.
     */
    private String date;

    public NoticeBean(String notice_id, String title, String notice, String date) {
        this.notice_id = notice_id;
        this.title = title;
        this.notice = notice;
        this.date = date;
    }

    public NoticeBean() {
    }

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
