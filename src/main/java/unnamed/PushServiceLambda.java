/*
 * Runs one bridged push operation per instance: the kind fixed at construction picks a branch of
 * invoke, which casts its single argument to a String for kind 0 and to an argument array for
 * every other kind. Branches share state through the JSON record that PushStore reads, updates and
 * clears, and through PushNotifier.INSTANCE, which kinds 2 and 4 lock while they stop the service
 * and rewrite that record. Session setup in kind 2 validates its URLs, resets stored state when
 * the identity changes, prunes the delivery ledger, and then may start the direct service and
 * schedules catch-up. Kind 3 fetches a Firebase token under a timeout, and the remaining kinds
 * stop and clear, schedule catch-up, report status, list permission states or open battery
 * settings.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.qualadex.push.DirectPushService;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

// Runs one of the push module's bridged functions, selected by kind.
public final class PushServiceLambda implements Function1 {
    /**
     * Values 0 through 7 select their own branch, and any other value falls through to the
     * battery-settings branch.
     */
    public final int kind;
    /**
     * Supplies the application context through getAppContext and, for kind 0, the event sink.
     */
    public final QualadexPushModule owner;

    public PushServiceLambda(QualadexPushModule receiver, int kind) {
        this.kind = kind;
        this.owner = receiver;
    }

    /**
     * The getClass calls throw NullPointerException on a null argument before any side effect, and
     * a wrong argument type fails with ClassCastException at the cast. Results differ by branch:
     * Unit, a Boolean, a Map, or the token task.
     */
    @Override
    public final Object invoke(Object p) {
        switch (kind) {
            // Sends the delivery id as a one-entry "notification" event; when no sink is set, the
            // event is dropped and Unit is still returned.
            case 0: {
                String deliveryId = (String) p;
                deliveryId.getClass();
                StateHolder eventSinks = owner;
                Map params = MapsKt.mapOf(TuplesKt.to("delivery_id", deliveryId));
                EventSink sink = eventSinks.eventSink.getValue();
                if (sink != null) sink.send("notification", params);
                return Unit.INSTANCE;
            }
            // The enabled flag is stored first. Then the service is either started, returning
            // Unit, or stopped, returning the Boolean from stopService.
            case 1: {
                Object[] args = (Object[]) p;
                args.getClass();
                boolean shouldRun = (Boolean) args[0];
                PushStore store = PushStore.INSTANCE;
                QualadexPushModule module = owner;
                store.update(QualadexPushModule.getAppContext(module), new PushEnabledLambda(shouldRun));
                if (shouldRun) {
                    ServiceStarter.start(QualadexPushModule.getAppContext(module), new Intent(QualadexPushModule.getAppContext(module), DirectPushService.class));
                    return Unit.INSTANCE;
                }
                return Boolean.valueOf(
                        QualadexPushModule.getAppContext(module).stopService(new Intent(QualadexPushModule.getAppContext(module), DirectPushService.class))
                );
            }
            case 2: {
                Object[] args = (Object[]) p;
                args.getClass();
                // Arguments come in the order api URL, session, device token and chat host, and
                // only the chat host is checked for null.
                final String apiUrl = (String) args[0], session = (String) args[1], deviceToken = (String) args[2],
                        chatHost = (String) args[3];
                // The prefix check is case-sensitive because ignoreCase is false.
                if (!StringsKt.startsWith(apiUrl, "https://", false)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                if (chatHost != null && (!StringsKt.startsWith(chatHost, "chat.", false) || !apiUrl.equals("https://api." + StringsKt.removePrefix(chatHost, "chat.") + "/api/mobile/v1"))) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // The trimmed form is used only for the comparison with the stored api value;
                // SessionSyncLambda receives the untrimmed apiUrl.
                String normalizedApi = StringsKt.trimEnd(apiUrl, '/');
                // This lock keeps the read, the optional reset and the update together, and kind 4
                // takes the same lock for its clear.
                synchronized (PushNotifier.INSTANCE) {
                    PushStore store = PushStore.INSTANCE;
                    JSONObject prior = store.read(QualadexPushModule.getAppContext(owner));
                    // A different session, api or chat host drops the stored push state first
                    if (!Intrinsics.areEqual(prior.optString("session"), session) || !Intrinsics.areEqual(prior.optString("api"), normalizedApi) || !Intrinsics.areEqual(prior.optString("chat_host"), chatHost != null ? chatHost : "")) {

                        // optString yields "" for a missing key, so on an empty record any
                        // non-empty session takes this reset. A null chat host is compared as "".
                        QualadexPushModule.getAppContext(owner).stopService(new Intent(QualadexPushModule.getAppContext(owner), DirectPushService.class));
                        QualadexPushModule.getAppContext(owner).getSystemService(NotificationManager.class).cancelAll();
                        store.clear(QualadexPushModule.getAppContext(owner));
                    }
                    // The update runs whether or not the reset happened, and still inside the
                    // lock.
                    store.update(QualadexPushModule.getAppContext(owner), new SessionSyncLambda(apiUrl, session, deviceToken, chatHost));
                }
                // Mode 0 is Context.MODE_PRIVATE. Only Long values are treated as timestamps and
                // pruned; values of other types stay.
                SharedPreferences ledger = QualadexPushModule.getAppContext(owner).getSharedPreferences("qualadex.push.ledger", 0);
                SharedPreferences.Editor ledgerEdit = ledger.edit();
                // Drop ledger entries older than seven days
                for (Map.Entry entry : ledger.getAll().entrySet()) {
                    // The cutoff is 604800000 = 7 × 24 × 3600 × 1000 ms. An entry from eight days
                    // ago is below it and removed, while one from six days ago stays.
                    if (entry.getValue() instanceof Long && ((Long) entry.getValue()) < System.currentTimeMillis() - 604800000L)
                        ledgerEdit.remove((String) entry.getKey());
                }
                // Removals are queued on the editor rather than made on the map from getAll, and
                // apply commits them asynchronously.
                ledgerEdit.apply();
                // Firebase is set up only when no chat host is given.
                if (chatHost == null) PushSettings.INSTANCE.initFirebase(QualadexPushModule.getAppContext(owner));
                // The store is read again after the update, so the direct flag reflects the values
                // just written.
                if (PushStore.INSTANCE.read(QualadexPushModule.getAppContext(owner)).optBoolean("direct"))
                    ServiceStarter.start(QualadexPushModule.getAppContext(owner), new Intent(QualadexPushModule.getAppContext(owner), DirectPushService.class));
                // Catch-up is scheduled on every sync that passes validation, whatever the direct
                // flag.
                PushNotifier.schedulePushCatchup(QualadexPushModule.getAppContext(owner));
                return Unit.INSTANCE;
            }
            // Resolves pending with null at once when a chat host is stored or initFirebase
            // returns false; otherwise the result arrives through the token callbacks or the
            // timeout.
            case 3: {
                Object[] args = (Object[]) p;
                args.getClass();
                final PendingResult pending = (PendingResult) args[0];
                Context context = QualadexPushModule.getAppContext(owner);
                JSONObject mirror = PushStore.INSTANCE.read(context);
                // The session is captured before the asynchronous fetch and passed to TokenLambda
                // with the context.
                final String capturedSession = mirror.optString("session");
                String mirroredHost = mirror.optString("chat_host");
                mirroredHost.getClass();
                if (!StringsKt.isBlank(mirroredHost) || !PushSettings.INSTANCE.initFirebase(context)) {
                    pending.resolve(null);
                    return Unit.INSTANCE;
                }
                // The success path, the failure path and the timeout all receive this flag; the
                // two listeners also get the handler and the timeout runnable.
                final AtomicBoolean finishFlag = new AtomicBoolean(false);
                final Handler handler = new Handler(Looper.getMainLooper());
                final TimeoutRunnable timeout = new TimeoutRunnable(finishFlag, 17, pending);
                // The timeout runs on the main looper after 12000 ms.
                handler.postDelayed(timeout, 12000L);
                FirebaseMessaging messaging;
                synchronized (FirebaseMessaging.class) {
                    // The default FirebaseApp is used, so this line is reached only after
                    // initFirebase has returned true.
                    messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
                }
                PendingTask tokenTask = messaging.getToken();
                SuccessListener onToken = new SuccessListener(24, new TokenLambda(handler, timeout, finishFlag, pending, context, capturedSession));
                TaskExecutor executor = TaskExecutors.DEFAULT;
                // Both listeners run on TaskExecutors.DEFAULT, and the task itself is returned as
                // this branch's result.
                tokenTask.addOnSuccessListener(executor, onToken);
                tokenTask.addOnFailureListener(executor, new FailureListener(handler, timeout, finishFlag, pending, 17));
                return tokenTask;
            }
            case 4: {
                ((Object[]) p).getClass();
                // Performs the same stop, cancel-all and clear as the session-change reset in kind
                // 2, under the same lock.
                synchronized (PushNotifier.INSTANCE) {
                    QualadexPushModule.getAppContext(owner).stopService(new Intent(QualadexPushModule.getAppContext(owner), DirectPushService.class));
                    QualadexPushModule.getAppContext(owner).getSystemService(NotificationManager.class).cancelAll();
                    PushStore.INSTANCE.clear(QualadexPushModule.getAppContext(owner));
                }
                return Unit.INSTANCE;
            }
            case 5: {
                ((Object[]) p).getClass();
                // Only schedules catch-up; nothing is stopped or stored.
                PushNotifier.schedulePushCatchup(QualadexPushModule.getAppContext(owner));
                return Unit.INSTANCE;
            }
            case 6: {
                ((Object[]) p).getClass();
                // Builds a four-entry snapshot: the stored direct flag, PushNotifier.active as it
                // reads at call time, the notification permission, and whether this package is
                // exempt from battery optimization.
                return MapsKt.mapOf(new Pair[]{new Pair<>("direct", Boolean.valueOf(PushStore.INSTANCE.read(QualadexPushModule.getAppContext(owner)).optBoolean("direct"))), new Pair<>("connected", PushNotifier.active), new Pair<>("permission", Boolean.valueOf(NotificationManagerCompat.from(QualadexPushModule.getAppContext(owner)).areNotificationsEnabled())), new Pair<>("battery_exempt",
                                Boolean.valueOf(QualadexPushModule.getAppContext(owner).getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(QualadexPushModule.getAppContext(owner).getPackageName())))});
            }
            // Returns one status per key plus "file_picker" as "not_required". The statuses come
            // from PermissionStatus checks against the permissions declared in the manifest.
            case 7: {
                ((Object[]) p).getClass();
                Context context = QualadexPushModule.getAppContext(owner);
                // Only the catch block reads these keys, so they must match the names in the
                // success map.
                Iterable keys = CollectionsKt.listOf(new String[]{"microphone", "camera", "photos", "storage", "sms", "location"});
                try {
                    // Without GET_PERMISSIONS requestedPermissions
                    // would be null and every status would come out "not_declared".
                    String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                    Set declareds;
                    if (requested != null) declareds = ArraysKt.toSet(requested);
                    else declareds = SetsKt.emptySet();
                    int target = context.getApplicationInfo().targetSdkVersion;
                    int api = Build.VERSION.SDK_INT;
                    String img_permission;
                    // Example: on API 34, with only READ_MEDIA_VISUAL_USER_SELECTED granted,
                    // photos report "limited". When that permission is merely declared and neither
                    // media permission is, "not_declared" becomes "not_granted".
                    if (api >= 33 && target >= 33) {
                        img_permission = PermissionStatus.statusOf(declareds, context, CollectionsKt.listOf(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}));
                        if (api >= 34 && PermissionStatus.isGranted(declareds, context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") && !img_permission.equals("granted"))
                            img_permission = "limited";
                        else if (img_permission.equals("not_declared") && declareds.contains("android.permission.READ_MEDIA_VISUAL_USER_SELECTED"))
                            img_permission = "not_granted";
                    } else {
                        // before API 33 photos are read through external storage access
                        img_permission = PermissionStatus.statusOf(declareds, context, CollectionsKt.listOf("android.permission.READ_EXTERNAL_STORAGE"));
                    }
                    String store_permission;
                    // On API 30+ with MANAGE_EXTERNAL_STORAGE declared, all-files access alone
                    // decides the storage status.
                    if (api >= 30 && declareds.contains("android.permission.MANAGE_EXTERNAL_STORAGE"))
                        store_permission = Environment.isExternalStorageManager() ? "granted" : "not_granted";
                    else {
                        List storage_permissions = CollectionsKt.listOf(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
                        ArrayList applicable = new ArrayList();
                        for (Object permission : storage_permissions) {
                            boolean isRead = StringsKt.endsWith((String) permission, "READ_EXTERNAL_STORAGE", false);
                            // A permission is dropped once both the running and the target SDK
                            // reach its boundary: 33 for READ, 30 for WRITE. For example, API 31
                            // with target 31 keeps READ only.
                            boolean boundary = isRead ? (api >= 33 && target >= 33) : (api >= 30 && target >= 30);
                            if (!boundary)
                                applicable.add(permission);
                        }
                        store_permission = PermissionStatus.statusOf(declareds, context, applicable);
                        boolean anyDeclared = false;
                        for (Object storage_permission : storage_permissions) {
                            if (declareds.contains((String) storage_permission)) {
                                anyDeclared = true;
                                break;
                            }
                        }
                        // With this fixed two-item list, the isEmpty test always passes, so the
                        // outcome depends on whether either storage permission is declared. A
                        // "granted" result becomes "limited" on API 29+ when the app is not using
                        // legacy external storage.
                        if (store_permission.equals("not_declared") && !storage_permissions.isEmpty() && anyDeclared)
                            store_permission = "not_required"; // declared, but none applies to this SDK level
                        else if (store_permission.equals("granted") && Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy())
                            store_permission = "limited";
                    }
                    String location_permission;
                    // A granted fine permission wins; coarse alone reports "limited"; with neither
                    // granted, statusOf over both supplies the state.
                    if (PermissionStatus.isGranted(declareds, context, "android.permission.ACCESS_FINE_LOCATION"))
                        location_permission = "granted";
                    else if (PermissionStatus.isGranted(declareds, context, "android.permission.ACCESS_COARSE_LOCATION"))
                        location_permission = "limited";
                    else
                        location_permission = PermissionStatus.statusOf(declareds, context, CollectionsKt.listOf(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}));

                    String mic_permission = PermissionStatus.statusOf(declareds, context, CollectionsKt.listOf("android.permission.RECORD_AUDIO"));
                    String cam_permission = PermissionStatus.statusOf(declareds, context, CollectionsKt.listOf("android.permission.CAMERA"));
                    String sms_permission = PermissionStatus.statusOf(declareds, context, CollectionsKt.listOf("android.permission.READ_SMS"));
                    return MapsKt.mapOf(new Pair[]{
                            new Pair<>("microphone", mic_permission),
                            new Pair<>("camera", cam_permission),
                            new Pair<>("photos", img_permission),
                            new Pair<>("storage", store_permission),
                            new Pair<>("sms", sms_permission),
                            new Pair<>("location", location_permission),
                            new Pair<>("file_picker", "not_required")});
                } catch (Exception e) {
                    // Any exception, such as a missing package from getPackageInfo, maps every key
                    // to "unknown". For six keys, mapCapacity gives 6 / 0.75 + 1 = 9, which is
                    // raised to 16.
                    int size = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(keys, 10));
                    if (size < 16) size = 16;
                    Map unknown = new LinkedHashMap(size);
                    for (Object key : keys) {
                        unknown.put((String) key, "unknown");
                    }
                    Pair permission_pair = new Pair("file_picker", "not_required");
                    if (unknown.isEmpty()) return MapsKt.mapOf(permission_pair);
                    // Copying into a new LinkedHashMap puts "file_picker" after the six unknown
                    // entries.
                    AbstractMap result = new LinkedHashMap(unknown);
                    result.put("file_picker", "not_required");
                    return result;
                }
            }
            // Any kind outside 0–7 opens the system list of battery-optimization settings and
            // returns Unit.
            default: {
                ((Object[]) p).getClass();
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from an application
                // context.
                QualadexPushModule.getAppContext(owner).startActivity(
                        new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return Unit.INSTANCE;
            }
        }
    }
}
