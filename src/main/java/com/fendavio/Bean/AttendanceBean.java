package com.fendavio.Bean;

public class AttendanceBean {
}
