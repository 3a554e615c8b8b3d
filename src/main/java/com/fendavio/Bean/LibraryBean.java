package com.fendavio.Bean;

public class LibraryBean {
}
