/*
 * Holds one syllabus entry's class id, title, description, year, timestamp and file name as
 * strings, set by the six-argument constructor or by setters after the empty one.
 * SyllabusRecyclerViewAdapter displays title, description, year and file_name. timestamp and
 * class_id are carried but not shown there.
 */
package com.fendavio.Bean;

/**
 * One syllabus entry of a class, with its file name.
 */
public class SyllabusBean {
    private String class_id;
    /**
     * SyllabusRecyclerViewAdapter upper-cases this for display and shows a null title as empty
     * text.
     */
    private String title;
    /**
     * In SyllabusRecyclerViewAdapter, a description that is blank, "null" or "-" hides its line
     * instead of printing, and the same holds for year and file_name.
     */
    private String description;
    private String year;
    private String timestamp;
    private String file_name;

    public SyllabusBean(String class_id, String title, String description, String year, String timestamp, String file_name) {
        this.class_id = class_id;
        this.title = title;
        this.description = description;
        this.year = year;
        this.timestamp = timestamp;
        this.file_name = file_name;
    }

    public SyllabusBean() {
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
