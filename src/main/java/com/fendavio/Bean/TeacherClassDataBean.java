package com.fendavio.Bean;

public class TeacherClassDataBean {
}
