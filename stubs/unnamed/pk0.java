// Stand-in for the keyboard channel's holder: b is the keyboard manager (an l90) or null.
package unnamed;

public class pk0 {
    public Object b;
}
