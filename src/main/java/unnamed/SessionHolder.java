/*
 * Creates the framework session with a fixed tag, then a controller on that session's token; the
 * session must exist first because its token is read here.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the media session and a controller on it.
 */
public final class SessionHolder {
    public final SessionImpl impl;
    public final ControllerHolder controller;
    public final List<Object> activeListeners = new ArrayList<>();

    public SessionHolder(Context context) {
        impl = new SessionImpl(context, "SoundPulse");
        controller = new ControllerHolder(context, impl.token);
    }
}
