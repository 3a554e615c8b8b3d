/*
 * Holds one teacher attendance record: date, status, punch-in and punch-out times with their
 * positions, and a sync flag. Three constructors fill different subsets (punch-in, punch-out or
 * the whole row) and leave the other fields null. Gson reads and writes punch and punchout under
 * the JSON names "intime" and "outtime".
 */
package com.fendavio.Bean;

import com.google.gson.annotations.SerializedName;

public class TeacherAttendanceBean {

    private String teacher_id;
    private String date;
    private String status;
    /**
     * The punch-in time, exchanged with the server as "intime".
     */
    @SerializedName("intime")
    private String punch;
    /**
     * The punch-out time, exchanged as "outtime".
     */
    @SerializedName("outtime")
    private String punchout;
    private String punchpostion;
    private String punchoutpostion;
    private String sink_flag;

    /**
     * Punch-in record: localTime goes to punch, while punchout, its position and sink_flag stay
     * null.
     */
    public TeacherAttendanceBean(String techerid, String currentDate, String localTime, String status, String punchpostion) {
        this.teacher_id = techerid;
        this.date = currentDate;
        this.punch = localTime;
        this.status=status;
        this.punchpostion=punchpostion;



    }
    /**
     * Punch-out record: teacher_id, status and punch stay null, so this object alone does not say
     * which teacher punched out.
     */
    public TeacherAttendanceBean(String punchout,String currentDate, String punchoutpostion) {
        this.punchout=punchout;
        this.date=currentDate;
        this.punchoutpostion=punchoutpostion;


    }
    /**
     * Full row; unlike the punch-in constructor, punchout comes before status here, and sync is
     * stored in sink_flag.
     */
    public TeacherAttendanceBean(String techerid, String currentDate, String localTime,String punchout, String status, String punchpostion, String punchoutpostion,String sync) {
        this.teacher_id = techerid;
        this.date = currentDate;
        this.punch = localTime;
        this.punchout=punchout;
        this.status=status;
        this.punchpostion=punchpostion;
        this.punchoutpostion=punchoutpostion;
        this.sink_flag=sync;




    }

    /**
     * Leaves all fields null for Gson or the setters.
     */
    public TeacherAttendanceBean() {

    }

    public String getPunchpostion() {
        return punchpostion;
    }

    public void setPunchpostion(String punchpostion) {
        this.punchpostion = punchpostion;
    }

    public String getPunchoutpostion() {
        return punchoutpostion;
    }

    public void setPunchoutpostion(String punchoutpostion) {
        this.punchoutpostion = punchoutpostion;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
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

    public String getPunch() {
        return punch;
    }

    public void setPunch(String punch) {
        this.punch = punch;
    }
    public String getPunchout() {
        return punchout;
    }

    public void setPunchout(String punchout) {
        this.punchout = punchout;
    }

    public String getSink_flag() {
        return sink_flag;
    }

    public void setSink_flag(String sink_flag) {
        this.sink_flag = sink_flag;
    }
}
