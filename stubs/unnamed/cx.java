// Stand-in for the method codec's holder: l is the shared codec.
package unnamed;

/**
 * One codec instance shared by all callers.
 */
public class cx {
    public static final ya0 l = new ya0();
}
