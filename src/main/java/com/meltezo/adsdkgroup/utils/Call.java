package com.meltezo.adsdkgroup.utils;

public interface Call {
    void back();
}
