/*
 * Carries one homework item as strings: teacher_id, class, section and subject ids, title,
 * description, two dates, four picture file names and sink_flag. The thirteen-argument constructor
 * sets every field except document_id. document_id has a getter but no setter, so nothing in this
 * class assigns it.
 */
package com.fendavio.Bean;

/**
 * One homework item. date is when it was set, date1 the submission date ("dd-MM-yyyy"); file_name1..4 name its pictures. AddHomework answers the new document_id.
 */
public class HomeworkBean {
    private String date;
    /**
     * Stored as text with the day first, so comparing two values as strings does not give date
     * order; parse them before comparing.
     */
    private String date1;
    private String title;
    private String section_id;
    private String subject_id;
    private String description;
    private String class_id;
    /**
     * Four fixed slots rather than a list, each set independently, so code that reads the pictures
     * has to check all four.
     */
    private String file_name1;
    private String file_name2;
    private String file_name3;
    private String file_name4;
    private String sink_flag;
    private String teacher_id;
    /**
     * Neither the constructor nor any setter fills this field. It stays null unless reflective
     * field access, as Gson uses, writes it.
     */
    private String document_id;

    public HomeworkBean(String date, String date1, String title, String section_id, String subject_id, String description, String class_id, String file_name1, String file_name2, String file_name3, String file_name4, String sink_flag, String teacher_id) {
        this.date = date;
        this.date1 = date1;
        this.title = title;
        this.section_id = section_id;
        this.subject_id = subject_id;
        this.description = description;
        this.class_id = class_id;
        this.file_name1 = file_name1;
        this.file_name2 = file_name2;
        this.file_name3 = file_name3;
        this.file_name4 = file_name4;
        this.sink_flag = sink_flag;
        this.teacher_id = teacher_id;
    }

    public HomeworkBean() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getFile_name1() {
        return file_name1;
    }

    public void setFile_name1(String file_name1) {
        this.file_name1 = file_name1;
    }

    public String getFile_name2() {
        return file_name2;
    }

    public void setFile_name2(String file_name2) {
        this.file_name2 = file_name2;
    }

    public String getFile_name3() {
        return file_name3;
    }

    public void setFile_name3(String file_name3) {
        this.file_name3 = file_name3;
    }

    public String getFile_name4() {
        return file_name4;
    }

    public void setFile_name4(String file_name4) {
        this.file_name4 = file_name4;
    }

    public String getSink_flag() {
        return sink_flag;
    }

    public void setSink_flag(String sink_flag) {
        this.sink_flag = sink_flag;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getDocument_id() {
        return document_id;
    }
}
