// Stand-in for the audio sink built from its builder.
package unnamed;

public class uj {
    public final ld builder;

    public uj(ld builder) {
        this.builder = builder;
    }
}
