/*
 * Declares an empty final class that has no fields or methods.
 */
package app.ui.adapter;

public final class StubOne {
}
