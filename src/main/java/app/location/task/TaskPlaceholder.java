/*
 * Declares an empty public class with no fields or methods.
 */
package app.location.task;

public class TaskPlaceholder {
}
