// Stand-in for an audio processor.
package unnamed;

public interface m6 {
}
