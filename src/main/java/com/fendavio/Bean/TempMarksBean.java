package com.fendavio.Bean;

public class TempMarksBean {
}
