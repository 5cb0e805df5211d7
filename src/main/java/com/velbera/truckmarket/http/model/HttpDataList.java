package com.velbera.truckmarket.http.model;

import java.util.List;

/**
 * An answer whose data is a plain list.
 */
public class HttpDataList<T> extends HttpData<List<T>> {

    /**
     * The list itself (the screens' name for getData()).
     */
    public List<T> getList() {
        return getData();
    }
}
