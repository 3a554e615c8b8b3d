package com.fendavio.Bean;

public class AllStudentDataBean {
}
