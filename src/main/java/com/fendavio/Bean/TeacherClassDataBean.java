/*
 * A plain holder of strings for one teacher's class, section and subject assignment, with each id
 * next to its display name. It is built either in one step by the eight-argument constructor, or
 * empty and then filled through the setters. Nothing is checked or converted on the way in or out.
 */
package com.fendavio.Bean;

/**
 * One class-section-subject that the teacher takes, as GetTeacherClassData lists it.
 */
public class TeacherClassDataBean {
    private String teacher_id;
    private String section_id;
    private String section_name;
    private String class_id;
    private String class_name;
    private String subject_id;
    private String subject_name;
    /**
     * Kept as a String like every other field; nothing here parses or validates it, so any numeric
     * use is up to the reader.
     */
    private String name_numeric;

    /**
     * Arguments are assigned in the order the fields are declared. All eight are Strings, so two
     * swapped arguments still compile and callers must match this order.
     */
    public TeacherClassDataBean(String teacher_id, String section_id, String section_name, String class_id, String class_name, String subject_id, String subject_name, String name_numeric) {
        this.teacher_id = teacher_id;
        this.section_id = section_id;
        this.section_name = section_name;
        this.class_id = class_id;
        this.class_name = class_name;
        this.subject_id = subject_id;
        this.subject_name = subject_name;
        this.name_numeric = name_numeric;
    }

    /**
     * Leaves every field null until the matching setter runs.
     */
    public TeacherClassDataBean() {
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getName_numeric() {
        return name_numeric;
    }

    public void setName_numeric(String name_numeric) {
        this.name_numeric = name_numeric;
    }
}
