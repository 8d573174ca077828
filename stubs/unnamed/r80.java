// Stand-in for a media load event's data.
package unnamed;

public interface r80 {
}
