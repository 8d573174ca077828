// Stand-in for a media source event listener.
package unnamed;

import java.io.IOException;

public interface v90 {
    void e(int windowIndex, p90 period, r80 event);

    void g(int windowIndex, p90 period, r80 event);

    void l(int windowIndex, p90 period, x40 load, r80 event);

    void r(int windowIndex, p90 period, x40 load, r80 event);

    void w(int windowIndex, p90 period, x40 load, r80 event);

    void z(int windowIndex, p90 period, x40 load, r80 event, IOException error, boolean wasCanceled);
}
