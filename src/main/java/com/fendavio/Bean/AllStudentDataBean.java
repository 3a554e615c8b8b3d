/*
 * Holds one student's id, roll number, name, class id and section id as strings. The five-argument
 * constructor sets all of them and the empty one leaves all null. Each getter and setter reads or
 * writes one field with no checks.
 */
package com.fendavio.Bean;

/**
 * One student of a class-section, as GetAllStudent lists it.
 */
public class AllStudentDataBean {
    private String student_id;
    /**
     * Roll numbers are stored as strings, so they sort as text: "10" comes before "9" unless they
     * are parsed first.
     */
    private String roll_no;
    private String student_name;
    private String class_id;
    private String section_id;

    public AllStudentDataBean(String student_id, String roll_no, String student_name, String class_id, String section_id) {
        this.student_id = student_id;
        this.roll_no = roll_no;
        this.student_name = student_name;
        this.class_id = class_id;
        this.section_id = section_id;
    }

    public AllStudentDataBean() {
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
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
}
