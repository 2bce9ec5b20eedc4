package com.meltezo.adsdkgroup.utils;

public interface DCall<T> {
    void back(T t);
}
