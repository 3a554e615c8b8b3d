/*
 * Holds one student's mark-entry row as four strings, set either in one step or one by one; no
 * field is validated.
 */
package com.fendavio.Bean;

/**
 * A mark being entered on the marks screen, kept in the temp table until it is saved.
 */
public class TempMarksBean {
    private String student_id;
    private String roll_no;
    private String status;
    /**
     * Marks are kept as text, so an empty or non-numeric entry is stored as typed and any
     * conversion falls to the caller.
     */
    private String marks_obtained;

    /**
     * Argument order is student id, roll number, status, marks; all are Strings, so the compiler
     * does not catch a swap.
     */
    public TempMarksBean(String student_id, String roll_no, String status, String marks_obtained) {
        this.student_id = student_id;
        this.roll_no = roll_no;
        this.status = status;
        this.marks_obtained = marks_obtained;
    }

    public TempMarksBean() {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMarks_obtained() {
        return marks_obtained;
    }

    public void setMarks_obtained(String marks_obtained) {
        this.marks_obtained = marks_obtained;
    }
}
