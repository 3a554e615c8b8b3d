/*
 * Carries an image path together with its document, teacher and image-count values. Through its
 * Gson names it can also hold a server reply's "success" code and "message".
 */
package com.fendavio.Bean;

import com.google.gson.annotations.SerializedName;

public class AddImageBean {
    public String teacher_id;
    public String document_id;
    public String image_count;
    private String imagePath;
    /**
     * Gson fills this from the JSON key "success" as a number, not a boolean.
     */
    @SerializedName("success")
    private int status;

    @SerializedName("message")
    private String message;

    public String getDocument_id() {
        return document_id;
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
    }

    /**
     * The first argument is stored as imagePath.
     */
    public AddImageBean(String imagePath,String document_id, String teacher_id, String image_count) {
        this.imagePath=imagePath;
        this.document_id=document_id;
        this.teacher_id=teacher_id;
        this.image_count=image_count;
    }


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getImage_count() {
        return image_count;
    }

    public void setImage_count(String image_count) {
        this.image_count = image_count;
    }


    /**
     * Leaves every field null or zero, so Gson or a caller can fill them afterwards.
     */
    public AddImageBean() {

    }

    }
