package com.example.jtxx.circle.bean;

/**
 * One entry of a SelectProductBean group.
 */
public class SelectProductItem {
}
