// Stand-in for a flow collector's owner.
package unnamed;

public interface uh {
}
