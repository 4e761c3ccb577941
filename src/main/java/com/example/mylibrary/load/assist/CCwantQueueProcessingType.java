package com.example.mylibrary.load.assist;

public enum CCwantQueueProcessingType {
    /**
     * Tasks are loaded in the order they were submitted.
     */
    FIFO,
    /** Make sure that latest loading tasks will be loaded first. Old tasks must wait. */
    LIFO
}
