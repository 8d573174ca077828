// Stand-in for the MIME type helper: k tells a video type.
package unnamed;

/**
 * True only for Strings starting with "video/"; null or any other type gives false.
 */
public class ab0 {
    public static boolean k(Object mimeType) {
        return mimeType instanceof String type && type.startsWith("video/");
    }
}
