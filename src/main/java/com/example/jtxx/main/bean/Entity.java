package com.example.jtxx.main.bean;

import java.io.Serializable;

/**
 * Entity cannot be instantiated
 */
public abstract class Entity implements Serializable {
    /**
     * Subclasses inherit these public fields and serialize them with their own.
     */
    public int id;
    public int type;
}
