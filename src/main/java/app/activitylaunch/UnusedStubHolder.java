/*
 * Declares a final class with no fields, methods or explicit constructor.
 */
package app.activitylaunch;

public final class UnusedStubHolder {}
