// Stand-in for a parser's input.
package unnamed;

public interface lh {
}
