// Stand-in for a flow's start action: f runs it on the collector.
package unnamed;

public interface th {
    void f(uk0 collector);
}
