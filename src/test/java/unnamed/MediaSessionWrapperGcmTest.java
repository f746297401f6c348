/*
 * Runs Robolectric tests for the wakeful-service and Firebase hand-off paths of
 * MediaSessionWrapper. The messaging intent is bound to a real QualadexFirebaseService binder, and
 * the push settings are stored before any intents are sent. The test then checks that the wakeful
 * marker and wake lock depend on the WAKE_LOCK permission. It also checks that a data message
 * completes only after the main looper runs, that its raw data becomes a byte array, that one
 * unique delivery work item is enqueued, and that a foreground intent starts the service.
 */
package unnamed;

import static android.Manifest.permission.WAKE_LOCK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.Looper;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import ir.qualadex.push.QualadexFirebaseService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MediaSessionWrapperGcmTest {
    @Test
    public void gcmHandOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The binding lets bindService for this intent reach the binder of a real service
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, QualadexFirebaseService.class),
                Robolectric.setupService(QualadexFirebaseService.class).onBind(bind));
        // Clears the static connection so that no earlier binding carries over.
        MediaSessionWrapper.connection = null;
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        PushStore.INSTANCE.update(app, new SessionSyncLambda("https://a", "s1", "t", null));
        Intent plain = new Intent(), marked = new Intent(), data = new Intent(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("gcm.rawData64", "AQI=").putExtra("session_id", "s1").putExtra("delivery_id", "5");
        // While WAKE_LOCK is denied, the plain intent is not marked wakeful, as the assertion
        // below confirms.
        shadowOf(app).denyPermissions(WAKE_LOCK);
        MediaSessionWrapper.bindWakefulService(app, plain, true);
        shadowOf(app).grantPermissions(WAKE_LOCK);
        // With the permission granted, the intent is marked, the wake lock is taken, and the task
        // result is -1.
        assertEquals(-1, MediaSessionWrapper.bindWakefulService(app, marked, true).getResult());
        assertTrue(marked.hasExtra(WakeLockHolder.WAKEFUL) && !plain.hasExtra(WakeLockHolder.WAKEFUL) && WakeLockHolder.wakeLock.isHeld());
        PendingTask bound = new MediaSessionWrapper(app, 1).handleGcmIntent(data);
        // The task is still pending because the hand-off completes through the main looper.
        assertFalse(bound.isComplete());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, bound.getResult());
        // Completion removes the wakeful marker and releases the wake lock.
        assertFalse(marked.hasExtra(WakeLockHolder.WAKEFUL) || WakeLockHolder.wakeLock.isHeld());
        // The gcm.rawData64 extra is turned into the rawData byte array checked here.
        assertArrayEquals(new byte[] {1, 2}, data.getByteArrayExtra("rawData"));
        // The unique work name combines the session_id and delivery_id extras, so one message
        // produces one named work item.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("qualadex-delivery:s1:5").get().size());
        // An intent carrying FLAG_RECEIVER_FOREGROUND also resolves to -1, and it starts
        // QualadexFirebaseService directly.
        Intent foreground = new Intent().addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        assertEquals(-1, new MediaSessionWrapper(app, 1).handleGcmIntent(foreground).getResult());
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(QualadexFirebaseService.class.getName())));
    }
}
