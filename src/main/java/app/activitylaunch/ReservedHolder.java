/*
 * Declares an empty final class with no fields or methods.
 */
package app.activitylaunch;

public final class ReservedHolder {
}
