/*
 * Holds one student's mark row for an exam and subject, all as strings. It is built either through
 * the eleven-argument constructor or empty and then filled field by field. status is mapped to the
 * JSON key "comment" through @SerializedName. Getters and setters pass values through unchanged,
 * and the obtained mark has getters under two spellings backed by one field.
 */
package com.fendavio.Bean;

import com.google.gson.annotations.SerializedName;

/**
 * One student's mark in an exam and subject. The portal's keys are mark_obtained and mark_total,
 * and it carries the present/absent status as "comment".
 */
public class AddMarksBean {
    private String roll_no;
    private String student_id;
    private String student_name;
    private String class_id;
    private String section_id;
    private String exam_id;
    /**
     * Serialized under its own name, mark_obtained. getMark_obtained, getMarks_obtained and
     * setMarks_obtained all read or write this one field.
     */
    private String mark_obtained;
    private String subject_id;
    private String sink_flag;
    /**
     * Only the marks_ spelling has accessors (getMarks_total and setMarks_total), while the field
     * and its JSON key keep the mark_ spelling.
     */
    private String mark_total;
    private String year;
    /**
     * Gson reads and writes this field under "comment". Every other field uses its Java name as
     * the key.
     */
    @SerializedName("comment")
    private String status;

    /**
     * student_name is not a parameter here, so it stays null until setStudent_name is called.
     */
    public AddMarksBean(String roll_no, String student_id, String class_id, String section_id, String exam_id, String mark_obtained, String subject_id, String sink_flag, String mark_total, String year, String status) {
        this.roll_no = roll_no;
        this.student_id = student_id;
        this.class_id = class_id;
        this.section_id = section_id;
        this.exam_id = exam_id;
        this.mark_obtained = mark_obtained;
        this.subject_id = subject_id;
        this.sink_flag = sink_flag;
        this.mark_total = mark_total;
        this.year = year;
        this.status = status;
    }

    public AddMarksBean() {
    }

    public String getRoll_no() {
        return roll_no;
    }

    public void setRoll_no(String roll_no) {
        this.roll_no = roll_no;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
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

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getMark_obtained() {
        return mark_obtained;
    }

    /**
     * Returns the same field as getMark_obtained, so the two getters always agree.
     */
    public String getMarks_obtained() {
        return mark_obtained;
    }

    public void setMarks_obtained(String marks_obtained) {
        this.mark_obtained = marks_obtained;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSink_flag() {
        return sink_flag;
    }

    public void setSink_flag(String sink_flag) {
        this.sink_flag = sink_flag;
    }

    public String getMarks_total() {
        return mark_total;
    }

    public void setMarks_total(String marks_total) {
        this.mark_total = marks_total;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
