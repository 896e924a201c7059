package com.jz.scaffold.keel.bean;

/**
 * The back end's answer: code 0 and data, or another code and a message.
 */
public class RespRoot<T> {
    public int code;
    public String msg;
    public T data;
}
