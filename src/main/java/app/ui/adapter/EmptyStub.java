package app.ui.adapter;

/**
 * 空的 Stub
 */
public final class EmptyStub {
}
