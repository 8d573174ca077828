/*
 * Static one-line wrappers over PlaybackState.Builder and its CustomAction.Builder. A caller
 * creates a builder, sets the state, positions, actions and custom actions through them, and then
 * calls build once at the end.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

/**
 * Builds the framework PlaybackState from the compat state's values.
 */
public final class PlaybackStateFactory {
    public static PlaybackState.Builder newBuilder() {
        return new PlaybackState.Builder();
    }

    /**
     * updateTime is the elapsed-realtime moment when the position was taken, and controllers
     * extrapolate from it: position 5000 ms at speed 1.0 reads as 7000 ms two seconds later.
     */
    public static void setState(PlaybackState.Builder builder, int state, long position, float speed, long updateTime) {
        builder.setState(state, position, speed, updateTime);
    }

    public static void setBufferedPosition(PlaybackState.Builder builder, long bufferedPosition) {
        builder.setBufferedPosition(bufferedPosition);
    }

    public static void setActions(PlaybackState.Builder builder, long actions) {
        builder.setActions(actions);
    }

    public static void setErrorMessage(PlaybackState.Builder builder, CharSequence message) {
        builder.setErrorMessage(message);
    }

    /**
     * A custom action needs its extras set before buildCustomAction, and only the built action can
     * be added to a state builder.
     */
    public static PlaybackState.CustomAction.Builder newCustomActionBuilder(String action, CharSequence name, int icon) {
        return new PlaybackState.CustomAction.Builder(action, name, icon);
    }

    public static void setCustomActionExtras(PlaybackState.CustomAction.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static PlaybackState.CustomAction buildCustomAction(PlaybackState.CustomAction.Builder builder) {
        return builder.build();
    }

    public static void addCustomAction(PlaybackState.Builder builder, PlaybackState.CustomAction action) {
        builder.addCustomAction(action);
    }

    public static void setActiveQueueItemId(PlaybackState.Builder builder, long id) {
        builder.setActiveQueueItemId(id);
    }

    public static PlaybackState build(PlaybackState.Builder builder) {
        return builder.build();
    }
}
