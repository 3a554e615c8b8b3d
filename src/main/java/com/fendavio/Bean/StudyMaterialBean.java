package com.fendavio.Bean;

public class StudyMaterialBean {
}
