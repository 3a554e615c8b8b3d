package com.fendavio.Bean;

public class ClassRoutineBean {
}
