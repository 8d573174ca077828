// Stand-in for a playlist parser: c parses what the uri gives.
package unnamed;

import android.net.Uri;

public interface xd0 {
    Object c(Uri uri, lh filters);
}
