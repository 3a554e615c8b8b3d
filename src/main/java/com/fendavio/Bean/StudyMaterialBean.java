/*
 * Holds one study material row as strings. Teacher, title, description, class, subject, date, file
 * name and sink_flag come through the eight-argument constructor, and section and document_id are
 * left null by it. section has a setter, but document_id has only a getter, so nothing in this
 * class assigns it; it stays null unless reflection, as Gson uses, writes the field.
 */
package com.fendavio.Bean;

/**
 * One study material with its file name. AddStudyMaterial answers the new document_id, under which the file is uploaded.
 */
public class StudyMaterialBean {
    private String teacher_id;
    private String title;
    private String description;
    private String class_id;
    private String subject_id;
    private String date;
    /**
     * StudyMaterialRecyclerViewAdapter hides the file line when this is null or "", and shows it
     * otherwise.
     */
    private String file_name;
    private String sink_flag;
    /**
     * Not a constructor parameter, so it must be set with setSection after the object is built.
     */
    private String section;
    private String document_id;

    public StudyMaterialBean(String teacher_id, String title, String description, String class_id, String subject_id, String date, String file_name, String sink_flag) {
        this.teacher_id = teacher_id;
        this.title = title;
        this.description = description;
        this.class_id = class_id;
        this.subject_id = subject_id;
        this.date = date;
        this.file_name = file_name;
        this.sink_flag = sink_flag;
    }

    public StudyMaterialBean() {
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getSink_flag() {
        return sink_flag;
    }

    public void setSink_flag(String sink_flag) {
        this.sink_flag = sink_flag;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getDocument_id() {
        return document_id;
    }
}
