package com.velbera.truckmarket.http.model;

import java.util.List;

/**
 * An answer whose data is one page of rows and the total row count.
 */
public class HttpDataRows<T> extends HttpData<HttpDataRows.Rows<T>> {

    public static class Rows<T> {

        private List<T> rows;
        private int total;

        public List<T> getRows() {
            return rows;
        }

        /** The rows, as several screens read them. */
        public List<T> getList() {
            return rows;
        }

        public void setRows(List<T> rows) {
            this.rows = rows;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
