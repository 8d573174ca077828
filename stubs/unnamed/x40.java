// Stand-in for a media load's info.
package unnamed;

public interface x40 {
}
