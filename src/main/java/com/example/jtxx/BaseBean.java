/*
 * Holds the code and msg fields shared by the response beans that extend it; because it is
 * Serializable, every subclass is Serializable too.
 */
package com.example.jtxx;

import java.io.Serializable;

/**
 * 接口返回的公共外壳：code 为 0 表示成功，msg 为提示信息
 */
public class BaseBean implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
