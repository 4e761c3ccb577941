package com.example.jtxx.util.wuliu;

/**
 * 获取 element 用于索引的字母
 */
public interface AlphaWrapper {

    /**
     * Letter an element is indexed under.
     */
    String getAlpha();

}
