// Stand-in for an ad creative type.
package unnamed;

public interface pd0 {
}
