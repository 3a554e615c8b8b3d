/*
 * Stores one attendance row as eight strings. The six-argument constructor sets class, student,
 * section, date, status and sink_flag, and the empty constructor leaves every field null. No
 * accessor checks or converts its value.
 */
package com.fendavio.Bean;

/**
 * One student's attendance mark for a day, as the portal's GetStudentAttendance and AddAttendance carry it; sink_flag "0" marks a row not yet sent.
 */
public class AttendanceBean {
    private String class_id;
    private String student_id;
    private String section_id;
    private String date;
    private String status;
    /**
     * Kept as a String, so test it with equals, not ==, which compares references.
     */
    private String sink_flag;
    /**
     * roll_no and student_name are not constructor parameters. They stay null until setRoll_no and
     * setStudent_name are called on the built row.
     */
    private String roll_no;
    private String student_name;

    public AttendanceBean(String class_id, String student_id, String section_id, String date, String status, String sink_flag) {
        this.class_id = class_id;
        this.student_id = student_id;
        this.section_id = section_id;
        this.date = date;
        this.status = status;
        this.sink_flag = sink_flag;
    }

    public AttendanceBean() {
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSink_flag() {
        return sink_flag;
    }

    public void setSink_flag(String sink_flag) {
        this.sink_flag = sink_flag;
    }

    public String getRoll_no() {
        return roll_no;
    }

    public void setRoll_no(String roll_no) {
        this.roll_no = roll_no;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }
}
