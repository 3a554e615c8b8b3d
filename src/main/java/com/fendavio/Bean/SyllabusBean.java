package com.fendavio.Bean;

public class SyllabusBean {
}
