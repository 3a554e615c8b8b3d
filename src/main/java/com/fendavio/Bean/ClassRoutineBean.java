/*
 * Holds one routine period as nine strings, all set by the full constructor or left null by the
 * empty one, with a plain getter and setter for each. Times appear twice, as time_start/time_end
 * and as time_start_min/time_end_min. Nothing keeps the two pairs in step: changing one leaves the
 * other as it was.
 */
package com.fendavio.Bean;

/**
 * One period of the teacher's weekly routine; day is the lowercase weekday and day_no runs from 1 (Monday) to 7.
 */
public class ClassRoutineBean {
    private String class_id;
    private String section_id;
    private String time_start;
    private String time_end;
    private String time_start_min;
    private String time_end_min;
    private String subject;
    /**
     * day and day_no are separate fields, so setting one does not update the other; callers must
     * keep them matched.
     */
    private String day;
    /**
     * Stored as text. Sorting by it as a string still gives weekday order, because every value
     * from 1 to 7 is a single digit: "1" < "7".
     */
    private String day_no;

    public ClassRoutineBean(String class_id, String section_id, String time_start, String time_end, String time_start_min, String time_end_min, String subject, String day, String day_no) {
        this.class_id = class_id;
        this.section_id = section_id;
        this.time_start = time_start;
        this.time_end = time_end;
        this.time_start_min = time_start_min;
        this.time_end_min = time_end_min;
        this.subject = subject;
        this.day = day;
        this.day_no = day_no;
    }

    public ClassRoutineBean() {
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public String getTime_start_min() {
        return time_start_min;
    }

    public void setTime_start_min(String time_start_min) {
        this.time_start_min = time_start_min;
    }

    public String getTime_end_min() {
        return time_end_min;
    }

    public void setTime_end_min(String time_end_min) {
        this.time_end_min = time_end_min;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay_no() {
        return day_no;
    }

    public void setDay_no(String day_no) {
        this.day_no = day_no;
    }
}
