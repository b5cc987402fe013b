/*
 * Each constructor copies its input into a fresh list, so later changes to the caller's list or
 * array do not alter a body already built.
 */
package com.xs.cross.telsato.bean.other.put;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request body {"ids": [...]} for the endpoints that act on a list of ids (delete, export, look
 * up). String ids are sent as strings, numeric ids as numbers.
 */
public class PutIdsBean {
    List<Object> ids;

    public PutIdsBean(List<String> ids) {
        this.ids = new ArrayList<>(ids);
    }

    public PutIdsBean(String[] ids) {
        this.ids = new ArrayList<>(Arrays.asList(ids));
    }

    public PutIdsBean(long[] ids) {
        this.ids = new ArrayList<>();
        // Added one by one because Arrays.asList on a long[] would give a one-element list holding
        // the array itself, not its values.
        for (long id : ids) {
            this.ids.add(id);
        }
    }
}
