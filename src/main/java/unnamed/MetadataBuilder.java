/*
 * Fills a Bundle with metadata entries; strings go in as CharSequence values, and the kind field
 * is only stored.
 */
package unnamed;

import android.os.Bundle;

/**
 * Collects metadata values in data, for MediaMetadataCompat(Bundle).
 */
public final class MetadataBuilder {
    public final int kind;
    public final Bundle data = new Bundle();

    public MetadataBuilder(int kind) {
        this.kind = kind;
    }

    public final void putString(String key, String value) {
        data.putCharSequence(key, value);
    }
}
