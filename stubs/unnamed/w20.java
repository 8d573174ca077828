// Stand-in for the key character mapper: a maps a code point to its char.
package unnamed;

public class w20 {
    public char a(int codePoint) {
        return (char) codePoint;
    }
}
