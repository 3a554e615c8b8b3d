package com.fendavio.Bean;

public class UserBean {
}
