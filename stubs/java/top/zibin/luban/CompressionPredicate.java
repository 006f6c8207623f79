/* Stand-in for Luban 1.1 CompressionPredicate: says which paths are compressed (only the members this app calls). */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
