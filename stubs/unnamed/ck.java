// Stand-in for the default data source: keeps its context and base source.
package unnamed;

import android.content.Context;

/**
 * Only stores its two arguments and reads no data.
 */
public class ck implements jh {
    public final Context context;
    public final jh base;

    public ck(Context context, jh base) {
        this.context = context;
        this.base = base;
    }
}
