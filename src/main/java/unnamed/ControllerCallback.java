package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** A remote controller told of session changes. */
public interface ControllerCallback extends IInterface {
    void onPlaybackStateChanged(PlaybackStateData state) throws RemoteException;
}
