/*
 * Exposes the teacher's profile through getters only. The fields are private, with no setters and
 * only the default constructor, so only reflection, such as a JSON converter, can fill them; an
 * instance made with new returns null from every getter.
 */
package com.fendavio.Bean;

/**
 * The teacher's profile that user_teacher_login answers.
 */
public class UserBean {
    private String teacher_id;
    private String username;
    private String password;
    private String name;
    private String address;
    private String phone;
    private String school_name;

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchool_name() {
        return school_name;
    }
}
