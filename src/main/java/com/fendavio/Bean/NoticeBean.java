package com.fendavio.Bean;

public class NoticeBean {
}
