/*
 * Holds one exam's id, name, date and year as strings, set through the four-argument constructor
 * or through setters after the empty one. The accessors pass values through unchanged.
 */
package com.fendavio.Bean;

/**
 * One exam of the institute's exam list.
 */
public class ExamListBean {
    private String exam_id;
    private String name;
    /**
     * date and year are independent strings, and nothing here checks that they agree.
     */
    private String date;
    private String year;

    public ExamListBean(String exam_id, String name, String date, String year) {
        this.exam_id = exam_id;
        this.name = name;
        this.date = date;
        this.year = year;
    }

    public ExamListBean() {
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
