/*
 * A controller-side listener for playback state changes; asBinder lets RemoteCallbackList key and
 * watch it, and RemoteException signals a controller that is gone.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * A controller's callback, handed in by the controller and held in SessionImpl.controllerCallbacks.
 */
public interface ControllerCallback extends IInterface {
    void onPlaybackStateChanged(PlaybackStateCompat state) throws RemoteException;
}
