// Stand-in for a method call's result.
package unnamed;

public interface wa0 {
}
