// Stand-in for the camera motion renderer.
package unnamed;

/**
 * Has no constructor arguments and no behaviour.
 */
public class fa implements nj0 {
}
