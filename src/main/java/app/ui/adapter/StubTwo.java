/*
 * Declares an empty class that has no fields or methods.
 */
package app.ui.adapter;

public class StubTwo {
}
