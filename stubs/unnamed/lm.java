// Stand-in for the track output that discards what it gets.
package unnamed;

public class lm implements yw0 {
}
