/*
 * Holds a single mutable selected flag, false until set.
 */
package ixsatro.config;

public class TabState {
    public boolean selected = false;

    public TabState() {
    }

}
