// Stand-in for a base data source factory: d makes the data source.
package unnamed;

public interface qk {
    jh d();
}
