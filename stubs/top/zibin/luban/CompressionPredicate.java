/* Stand-in for Luban's CompressionPredicate (top.zibin.luban): the 1.1.x API is not served here. */
package top.zibin.luban;

/** Decides per path whether a file is compressed (true) or passed through as it is (false). */
public interface CompressionPredicate {

    boolean apply(String path);
}
