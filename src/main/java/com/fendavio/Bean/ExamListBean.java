package com.fendavio.Bean;

public class ExamListBean {
}
