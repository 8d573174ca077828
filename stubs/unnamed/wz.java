// Stand-in for the image decoder factory: A is the default one.
package unnamed;

public class wz {
    public static final wz A = new wz();
}
