package com.fendavio.Bean;

public class AddMarksBean {
}
