// Stand-in for the support library's MediaMetadataCompat (Google's repository, not served here):
// only the members PlaybackService calls.
package android.support.v4.media;

import android.media.MediaMetadata;
import android.os.Bundle;
import android.os.Parcel;

import unnamed.CompactMap;

/**
 * The key-type table lists only five keys here, where the support library's lists many more.
 */
public final class MediaMetadataCompat {
    /** Value type of each known key: 0 long, 1 text, 2 bitmap. */
    public static final CompactMap c = new CompactMap();

    static {
        c.put("android.media.metadata.TITLE", 1);
        c.put("android.media.metadata.ARTIST", 1);
        c.put("android.media.metadata.ALBUM", 1);
        c.put("android.media.metadata.DURATION", 0);
        c.put("android.media.metadata.ALBUM_ART", 2);
    }

    public final Bundle a;
    /** The framework metadata, built once from this object. */
    public MediaMetadata b;

    public MediaMetadataCompat(Bundle bundle) {
        a = bundle;
    }

    /** Writes the layout MediaMetadata(Parcel) reads: the bundle, then the bitmap size limit. */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(a);
        dest.writeInt(Integer.MAX_VALUE);
    }
}
