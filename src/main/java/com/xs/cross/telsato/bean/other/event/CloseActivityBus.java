/*
 * Immutable event whose class name is fixed at construction. Class.getName() gives the name in the
 * full form expected.
 */
package com.xs.cross.telsato.bean.other.event;

/**
 * Asks the open activity whose class has this full name to finish.
 */
public class CloseActivityBus {
    private final String className;

    public CloseActivityBus(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
