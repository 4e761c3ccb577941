package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

/**
 * Reply carrying the id of what was just saved.
 */
public class CommonBean extends BaseBean {

    private long result;

    public long getResult() {
        return result;
    }
}
