// Stand-in for the image renderer.
package unnamed;

/**
 * Ignores its decoder factory.
 */
public class f00 implements nj0 {
    public f00(wz decoderFactory) {
    }
}
