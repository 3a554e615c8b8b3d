package com.fendavio.Bean;

public class HomeworkBean {
}
