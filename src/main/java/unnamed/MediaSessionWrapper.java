/*
 * Bundles many unrelated jobs into one class, and the constructor used picks which job an instance
 * does. The jobs include a media session with its controller, an adapter over a MediaCodec, a
 * single-entry DRM session cache, a type-checker context that mostly forwards to TypeSystemOps, a
 * resolver of names from string and name tables, an emoji span collector, and a memoizing factory.
 * The fields impl and extra hold whatever state that job needs. Each method casts them to the
 * types it expects, so calling a method meant for another job fails with a ClassCastException. The
 * static connection and LOCK are shared by all instances and are used only by bindWakefulService.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;

import com.facebook.react.bridge.ReactApplicationContext;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public class MediaSessionWrapper implements
        TypeCapturingContext,
        TypeCheckerContext,
        DataSourceFactory,
        DrmSessionSource,
        OperationFactory,
        NameResolver,
        EmojiSpanProcessor,
        TypeSystemInferenceContext,
        CodecAdapter,
        TaskCompleteListener
{
    /**
     * Created on first use inside bindWakefulService while LOCK is held, then reused by every
     * later call in the process.
     */
    public static BoundServiceConnection connection;
    public static final Object LOCK = new Object();
    /**
     * Role tag set by each constructor; toString is the only method that reads it, and only tag 21
     * changes its output.
     */
    public final int type;
    /**
     * Main collaborator for the role, for example the MediaCodec for codec calls, the
     * MediaSessionImplBase for session calls, the StringTable for name lookups, or the
     * DrmSessionProvider for DRM lookups.
     */
    public Object impl;
    /**
     * Secondary state for the role, for example the cached DRM session, the loudness holder, the
     * QualifiedNameTable, the controller built for a media session, or the ConcurrentHashMap
     * behind getOrCreate.
     */
    public Object extra;

    /**
     * Builds the media session role (tag 0): it finds a media button receiver if none was given,
     * builds a broadcast PendingIntent for it, picks a session implementation by API level,
     * installs a default callback and stores a matching controller in extra.
     */
    public MediaSessionWrapper(Context context, String tag, ComponentName componentName, PendingIntent pendingIntent, Bundle bundle) {
        this.type = 0;
        // TextUtils.isEmpty is true for both null and "", so either kind of tag fails here before
        // any system service is touched.
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag must not be null or empty");
        }
        if (componentName == null) {
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
            intent.setPackage(context.getPackageName());
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            // The receiver is used only when it is unique; with two matching receivers the
            // component stays null, no PendingIntent is built, and setMediaButtonReceiver gets
            // whatever the caller passed in.
            if (receivers.size() == 1) {
                ActivityInfo activityInfo = receivers.get(0).activityInfo;
                componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
            } else if (receivers.size() > 1) {
                Log.w("MediaButtonReceiver", "More than one BroadcastReceiver that handles android.intent.action.MEDIA_BUTTON was found, returning null.");
                componentName = null;
            } else {
                componentName = null;
            }
            if (componentName == null) {
                Log.i("MediaSessionCompat", "Couldn't find a unique registered media button receiver in the given context.");
            }
        }
        // A PendingIntent passed by the caller always wins; one is built only when a component is
        // known and none was supplied.
        if (componentName != null && pendingIntent == null) {
            Intent buttonIntent = new Intent("android.intent.action.MEDIA_BUTTON");
            buttonIntent.setComponent(componentName);
            // From API 31 a PendingIntent must declare its mutability.
            pendingIntent = PendingIntent.getBroadcast(context, 0, buttonIntent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            this.impl = new MediaSessionImplApi29(context, tag, bundle);
        } else if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new MediaSessionImplApi28(context, tag, bundle);
        } else {
            this.impl = new MediaSessionImplBase(context, tag, bundle);
        }
        // A constructor run on a thread with no Looper, such as a plain worker thread, falls back
        // to the main looper, so session callbacks still have a thread to run on.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        Handler handler = new Handler(looper);
        // This must come after impl is assigned because setCallbackHandler reads impl; the media
        // button receiver is set on the session only after the callback is in place.
        setCallbackHandler(new DefaultSessionCallback(), handler);
        ((MediaSessionImplBase) this.impl).mediaSession.setMediaButtonReceiver(pendingIntent);
        SessionToken token = ((MediaSessionImplBase) this.impl).token;
        // The controller is tied to this session through its token, and the class picks its
        // implementation by the same API 29 cut-off used for the session.
        SessionController controller = new SessionController();
        if (Build.VERSION.SDK_INT >= 29) {
            controller.impl = new ControllerImplApi29(context, token);
        } else {
            controller.impl = new ControllerImplBase(context, token);
        }
        this.extra = controller;
    }

    /**
     * Sends an intent to a bound service through the shared connection. When wakeful is false, the
     * returned task is the send result mapped by ResultConverter. When wakeful is true, the
     * returned task already holds -1 and the send finishes on its own.
     */
    public static PendingTask bindWakefulService(Context context, Intent intent, boolean wakeful) {
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Binding to service");
        }
        BoundServiceConnection serviceConnection;
        // Holding LOCK while checking and assigning keeps two threads from each creating a
        // connection; the first context passed is the one the connection keeps.
        synchronized (LOCK) {
            if (connection == null) {
                connection = new BoundServiceConnection(context);
            }
            serviceConnection = connection;
        }
        if (!wakeful) {
            return serviceConnection.sendIntent(intent).continueWith(new SimpleExecutor(2), new ResultConverter(15));
        }
        // Without the wake-lock permission the intent is still sent, just with no wake lock held
        // while it is handled.
        if (FailureListener.getInstance().hasWakeLockPermission(context)) {
            synchronized (WakeLockHolder.LOCK) {
                WakeLockHolder.initWakeLock(context);
                // The flag on the intent records that a wake lock was already taken for it; the
                // lock is acquired only when the flag was absent, so an intent sent again does not
                // acquire a second time.
                boolean alreadyWakeful = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
                intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
                if (!alreadyWakeful) {
                    WakeLockHolder.wakeLock.acquire();
                }
                PendingTask task = serviceConnection.sendIntent(intent);
                // The releaser is built with the same intent and is registered as a completion
                // listener on the direct executor, so it runs on whichever thread completes the
                // send.
                WakeLockReleaser releaser = new WakeLockReleaser(12, intent);
                task.getClass();
                TaskExecutor executor = TaskExecutors.DIRECT;
                CompletionEntry entry = new CompletionEntry(executor, releaser);
                task.listeners.add(entry);
                task.flushIfComplete();
            }
        } else {
            serviceConnection.sendIntent(intent);
        }
        // The wakeful path does not wait for the service; callers always get an already-completed
        // task holding -1.
        return TaskUtils.forResult(-1);
    }

    @Override
    public Collection supertypes(TypeConstructorRef constructor) {
        return TypeSystemOps.supertypes(constructor);
    }

    @Override
    public SimpleType asSimpleType(TypeRef type) {
        return TypeSystemOps.asSimpleType(type);
    }

    @Override
    public boolean isIntersectionConstructor(TypeConstructorRef constructor) {
        return TypeSystemOps.isIntersectionConstructor(constructor);
    }

    /**
     * A definitely-not-null wrapper is removed first by toInternalType, so capture is checked on
     * the underlying simple type.
     */
    @Override
    public CapturedTypeRef asCapturedTypeOf(SimpleTypeRef type) {
        type.getClass();
        return TypeSystemOps.asCapturedType(this, toInternalType(type));
    }

    /**
     * Role tag 23: when the task finishes, this wrapper's request key is removed from the shared
     * pending-request map it was built with.
     */
    @Override
    public void onComplete(PendingTask task) {
        ((Map) ((PendingRequests) extra).requests).remove((RequestKey) this.impl);
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        return ((MediaCodec) impl).getOutputBuffer(index);
    }

    @Override
    public void detachOutputSurface() {
        ((MediaCodec) this.impl).detachOutputSurface();
    }

    @Override
    public boolean isDenotableConstructor(TypeConstructorRef constructor) {
        return TypeSystemOps.isDenotableConstructor(constructor);
    }

    @Override
    public SimpleType lowerBoundOfFlexible(FlexibleType type) {
        return TypeSystemOps.lowerBound(type);
    }

    @Override
    public boolean isProjectionNotNull(CapturedTypeRef type) {
        return TypeSystemOps.isProjectionNotNull(type);
    }

    @Override
    public TypeConstructor typeConstructor(SimpleTypeRef type) {
        return TypeSystemOps.typeConstructor(type);
    }

    @Override
    public boolean isClassTypeConstructor(TypeConstructorRef constructor) {
        return TypeSystemOps.isClassTypeConstructor(constructor);
    }

    @Override
    public CapturedTypeConstructorRef capturedConstructor(CapturedTypeRef type) {
        return TypeSystemOps.capturedConstructor(type);
    }

    /**
     * Accepts two shapes of argument list: a SimpleTypeNode is read through TypeSystemOps by
     * position, and an ArgumentList is read as a list. Any other object throws
     * IllegalArgumentException naming the value and its Kotlin class.
     */
    @Override
    public TypeArgumentRef getArgument(TypeArgumentListRef arguments, int index) {
        arguments.getClass();
        if (arguments instanceof SimpleTypeNode) {
            return TypeSystemOps.getArgument((TypeRef) arguments, index);
        } else if (arguments instanceof ArgumentList) {
            Object argument = ((ArgumentList) arguments).get(index);
            argument.getClass();
            return (TypeArgumentRef) argument;
        } else {
            StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(arguments);
            throw new IllegalArgumentException(builder.append(", ").append(Reflection.getOrCreateKotlinClass(arguments.getClass())).toString());
        }
    }

    /**
     * The listener list is a CopyOnWriteArrayList in this role, so a removal made while another
     * thread iterates does not disturb that iteration, which keeps working on its snapshot.
     */
    @Override
    public void removeListener(ActivityListener listener) {
        ((CopyOnWriteArrayList) this.impl).remove(listener);
    }

    /**
     * The operation from the wrapped factory is wrapped again with the List held in extra; both
     * overloads pass the same 9 and false.
     */
    @Override
    public Operation newOperation() {
        return new DecoratedOperation(((OperationFactory) this.impl).newOperation(), (List) this.extra, 9, false);
    }

    /**
     * True only when the type converts to a simple type that is itself definitely-not-null; a type
     * with no simple form gives false.
     */
    @Override
    public boolean isDefinitelyNotNull(TypeRef type) {
        type.getClass();
        SimpleType simpleType = TypeSystemOps.asSimpleType(type);
        return (simpleType != null ? TypeSystemOps.asDefinitelyNotNull(simpleType) : null) != null;
    }

    /**
     * Goes through the whole parent chain in resolveName, so the result is true if any segment on
     * the chain has the local kind, not just the last one.
     */
    @Override
    public boolean isLocalClassName(int index) {
        return (Boolean) resolveName(index).local;
    }

    @Override
    public Operation newOperation(OperationRequest request, OperationOptions options) {
        return new DecoratedOperation(((OperationFactory) this.impl).newOperation(request, options), (List) this.extra, 9, false);
    }

    @Override
    public boolean isTypeParameterConstructor(TypeConstructorRef constructor) {
        return TypeSystemOps.isTypeParameterConstructor(constructor);
    }

    @Override
    public SimpleType asSimpleTypeOf(TypeWrapper type) {
        return TypeSystemOps.asSimpleType(type);
    }

    /**
     * Collects emoji spans over the text. Matches whose flags contain bit 4 are skipped but still
     * return true. The SpannableBuilder is created on the first span added, wrapping the text
     * directly when it is already Spannable and copying it into a SpannableString otherwise, and
     * getResult hands it back.
     */
    @Override
    public boolean handleMetadata(CharSequence text, int start, int end, EmojiMatch match) {
        if ((match.flags & 4) > 0) {
            return true;
        }
        if (this.impl == null) {
            // Because the builder is created lazily, getResult returns null when no match ever got
            // a span.
            this.impl = new SpannableBuilder(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
        }
        ((SpanFactory) this.extra).getClass();
        EmojiSpan span = new EmojiSpan(match);
        ((SpannableBuilder) this.impl).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    @Override
    public boolean isDefinitelyNotNullType(SimpleTypeRef type) {
        type.getClass();
        return TypeSystemOps.asDefinitelyNotNull(type) != null;
    }

    @Override
    public TypeArgumentRef getTypeArgument(TypeRef type, int index) {
        return TypeSystemOps.getArgument(type, index);
    }

    @Override
    public Variance argumentVariance(TypeArgumentRef argument) {
        return TypeSystemOps.argumentVariance(argument);
    }

    @Override
    public void subscribeToVendorParameters(ArrayList names) {
        ((MediaCodec) this.impl).subscribeToVendorParameters(names);
    }

    @Override
    public void releaseOutputBuffer(int index, long renderTimeNs) {
        ((MediaCodec) this.impl).releaseOutputBuffer(index, renderTimeNs);
    }

    /**
     * Compares the constructors of the lower and upper bounds; a non-flexible type yields the same
     * simple type on both sides, so the comparison is between two identical inputs.
     */
    @Override
    public boolean hasDistinctBoundConstructors(TypeRef type) {
        type.getClass();
        return !Intrinsics.areEqual(TypeSystemOps.typeConstructor(lowerBoundIfFlexible(type)), TypeSystemOps.typeConstructor(upperBoundIfFlexible(type)));
    }

    /**
     * A timeout of 0 makes MediaCodec return at once, with a negative code when no input buffer is
     * free.
     */
    @Override
    public int dequeueInputBufferIndex() {
        return ((MediaCodec) this.impl).dequeueInputBuffer(0L);
    }

    /**
     * The listener is wrapped in an adapter that also holds this wrapper, and MediaCodec invokes
     * it on the given handler.
     */
    @Override
    public void setOnFrameRenderedListener(FrameRenderedListener listener, Handler handler) {
        ((MediaCodec) this.impl).setOnFrameRenderedListener(new FrameRenderedAdapter(this, listener, 1), handler);
    }

    @Override
    public boolean isAnyType(SimpleTypeRef type) {
        return TypeSystemOps.isAnyConstructor(TypeSystemOps.typeConstructor(type));
    }

    @Override
    public boolean isNullableType(TypeRef type) {
        return TypeSystemOps.isNullableType(type);
    }

    @Override
    public CapturedTypeRef asCapturedType(SimpleType type) {
        return TypeSystemOps.asCapturedType(this, type);
    }

    @Override
    public void registerTypeConstructor(SimpleTypeRef type, TypeConstructorRef constructor) {}

    @Override
    public SupertypesPolicy supertypesPolicy(SimpleTypeRef type) {
        return TypeSystemOps.supertypesPolicy(this, type);
    }

    @Override
    public TypeArgumentListRef argumentList(SimpleTypeRef type) {
        return TypeSystemOps.argumentList(type);
    }

    /**
     * Builds the full name from resolveName: package parts are joined with "/" and class parts
     * with ".". For packages [a, b] and classes [Outer, Inner] the result is "a/b/Outer.Inner";
     * with no package parts it is just "Outer.Inner".
     */
    @Override
    public String getQualifiedClassName(int index) {
        NameParts parts = resolveName(index);
        List packageParts = (List) parts.packageParts;
        String className = CollectionsKt.joinToString((List) parts.classParts, ".", "", "", -1, "...", null);
        if (packageParts.isEmpty()) {
            return className;
        }
        return CollectionsKt.joinToString(packageParts, "/", "", "", -1, "...", null) + "/" + className;
    }

    @Override
    public UnwrappedType createFlexibleType(SimpleTypeNode lowerBound, SimpleTypeNode upperBound) {
        return TypeSystemOps.createFlexibleType(this, lowerBound, upperBound);
    }

    @Override
    public TypeRef makeNotNull(TypeRef type) {
        return TypeSystemOps.makeNotNull(this, type);
    }

    /**
     * extra works as a one-entry cache: a lookup with an equal URI returns the stored session, and
     * any other URI asks the provider and replaces the entry, so switching between two URIs goes
     * to the provider every time.
     */
    @Override
    public DrmSessionRef getByUri(Uri uri) {
        CachedDrmSession cached = (CachedDrmSession) this.extra;
        if (cached != null) {
            Uri cachedUri = cached.uri;
            if (cachedUri != null && cachedUri.equals(uri)) {
                DrmSessionRef session = ((CachedDrmSession) this.extra).session;
                session.getClass();
                return session;
            }
        }
        DrmSessionRef drmSession = ((DrmSessionProvider) this.impl).getByUri(uri);
        this.extra = new CachedDrmSession(uri, drmSession);
        return drmSession;
    }

    @Override
    public void unsubscribeFromVendorParameters(ArrayList names) {
        ((MediaCodec) this.impl).unsubscribeFromVendorParameters(names);
    }

    @Override
    public Set correspondingSupertypes(SimpleTypeRef type) {
        return TypeSystemOps.correspondingSupertypes(this, type);
    }

    /**
     * Adds the listener to the list, then, if the host activity is still reachable, posts a
     * runnable carrying the listener and activity to its UI thread. With the default constructor
     * the reference is empty, so nothing is posted until extra points at an activity.
     */
    public void addListener(ActivityListener listener) {
        ((CopyOnWriteArrayList) this.impl).add(listener);
        Activity activity = (HostActivity) ((WeakReference) this.extra).get();
        if (activity != null) {
            activity.runOnUiThread(new TaggedRunnable(listener, 0, activity));
        }
    }

    /**
     * With timeout 0 this never blocks. Negative codes other than INFO_OUTPUT_BUFFERS_CHANGED,
     * such as try-again or format-changed, go back to the caller.
     */
    @Override
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        int index;
        do {
            index = ((MediaCodec) this.impl).dequeueOutputBuffer(bufferInfo, 0L);
        } while (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED);
        return index;
    }

    /**
     * Role tag 7: impl is the application context and extra the codec selector, which the video
     * and audio renderers share. The returned array order is video, audio, text, two metadata
     * renderers sharing metadataOutput, camera motion, then image.
     */
    public Renderer[] buildRenderers(Handler handler, OutputListener videoListener, OutputListener audioListener, OutputListener textOutput, OutputListener metadataOutput) {
        ArrayList renderers = new ArrayList();
        ReactApplicationContext context = (ReactApplicationContext) this.impl;
        VideoRendererBuilder videoBuilder = new VideoRendererBuilder(context);
        CodecSelector codecSelector = videoBuilder.codecSelector = (CodecSelector) this.extra;
        videoBuilder.joiningTimeMs = 5000L;
        videoBuilder.eventHandler = handler;
        videoBuilder.eventListener = videoListener;
        videoBuilder.maxDroppedFrames = 50;
        // Each builder can be used only once, and the event handler and listener must be both set
        // or both null; a null handler paired with a listener fails checkState here.
        Checks.checkState(!videoBuilder.built);
        Handler eventHandler = videoBuilder.eventHandler;
        Checks.checkState(eventHandler == null && videoBuilder.eventListener == null || eventHandler != null && videoBuilder.eventListener != null);
        videoBuilder.built = true;
        renderers.add(new VideoRenderer(videoBuilder));
        AudioSinkBuilder sinkBuilder = new AudioSinkBuilder(context);
        Checks.checkState(!sinkBuilder.built);
        sinkBuilder.built = true;
        // With no processor chain configured, an empty array of audio processors is used.
        if (sinkBuilder.processorChain == null) {
            sinkBuilder.processorChain = new AudioProcessingHolder(new AudioProcessor[0]);
        }
        CapabilitiesProvider provider = sinkBuilder.capabilitiesProvider;
        CapabilitiesReceiver receiver = sinkBuilder.capabilitiesReceiver;
        // With no capabilities provider, one is assembled from the receiver and offload setting,
        // creating defaults for any that are missing. When a provider already exists, the receiver
        // and offload setting must both be unset or checkState fails.
        if (provider == null) {
            if (receiver == null) {
                sinkBuilder.capabilitiesReceiver = new CapabilitiesReceiver(context);
            }
            if (sinkBuilder.offloadSupport == null) {
                sinkBuilder.offloadSupport = OffloadSupport.DEFAULT;
            }
            ConfigHolder config = new ConfigHolder(context);
            Context configContext = config.context;
            // When the holder has no context, its entry set is cleared.
            if (configContext == null) {
                config.entries = null;
            }
            CapabilitiesReceiver configReceiver = config.source = sinkBuilder.capabilitiesReceiver;
            config.policy = sinkBuilder.offloadSupport;
            // A receiver is created from the holder's context when the builder supplied none.
            if (configReceiver == null) {
                config.source = new CapabilitiesReceiver(configContext);
            }
            sinkBuilder.capabilitiesProvider = new CapabilitiesProvider(config);
        } else {
            Checks.checkState(receiver == null);
            Checks.checkState(sinkBuilder.offloadSupport == null);
        }
        AudioSink audioSink = new AudioSink(sinkBuilder);
        renderers.add(new AudioRenderer(context, codecSelector, handler, audioListener, audioSink));
        // The text and metadata renderers take the handler's looper, so handler must not be null
        // even though the video builder would accept it.
        renderers.add(new TextRenderer(textOutput, handler.getLooper()));
        renderers.add(new MetadataRenderer(metadataOutput, handler.getLooper()));
        renderers.add(new MetadataRenderer(metadataOutput, handler.getLooper()));
        renderers.add(new CameraMotionRenderer());
        renderers.add(new ImageRenderer(new ImageDecoderFactory(context)));
        return (Renderer[]) renderers.toArray(new Renderer[0]);
    }

    @Override
    public UnwrappedType unwrapType(TypeRef type) {
        return TypeSystemOps.unwrapType(type);
    }

    public void postChange(ChangeEvent event) {
        synchronized (event) {}
        // The event is posted to the handler in impl; when impl is null the event is dropped
        // without error.
        Handler handler = (Handler) this.impl;
        if (handler != null) {
            handler.post(new TaggedRunnable(this, 5, event));
        }
    }

    @Override
    public UnwrappedType argumentType(TypeArgumentRef argument) {
        return TypeSystemOps.argumentType(this, argument);
    }

    /**
     * Registers a function signature. The block fills a FunctionBuilder first, then the key is
     * built as owner "." name "(" parameter descriptors ")" return descriptor. A one-character
     * return descriptor such as "V" is kept as is, and a longer one such as "java/lang/String"
     * becomes "Ljava/lang/String;". Map.put means a second registration with the same key replaces
     * the first.
     */
    public void addFunction(String name, String descriptor, Function1 block) {
        Map signatures = ((FunctionRegistry) this.extra).signatures;
        FunctionBuilder builder = new FunctionBuilder(this, name, descriptor);
        block.invoke(builder);
        String owner = (String) this.impl;
        ArrayList parameters;
        // Each parameter is a pair of a descriptor and its TypeInfo. The first loop collects
        // descriptors for the key, and the second loop, at 521, collects infos in the same order
        // for the stored signature.
        ArrayList parameterNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(parameters = builder.parameters, 10));
        for (Pair pair : (ArrayList<Pair>) parameters) {
            parameterNames.add((String) pair.getFirst());
        }
        String returnDescriptor = builder.returnType.getFirst();
        returnDescriptor.getClass();
        String key = owner + "." + new StringBuilder().append(name).append('(').append(CollectionsKt.joinToString(parameterNames, "", "", "", -1, "...", StringTransforms.PARAMETER))
                .append(')').append(returnDescriptor.length() > 1 ? "L" + returnDescriptor + ";" : returnDescriptor).toString();
        TypeInfo returnInfo = builder.returnType.getSecond();
        ArrayList parameterInfos = new ArrayList(CollectionsKt.collectionSizeOrDefault(parameters, 10));
        for (Pair pair : (ArrayList<Pair>) parameters) {
            parameterInfos.add((TypeInfo) pair.getSecond());
        }
        signatures.put(key, new FunctionSignature(returnInfo, parameterInfos, builder.attributes));
    }

    /**
     * Role tag 20: stops the codec first only on API 30 to 32, then always releases it.
     */
    @Override
    public void release() {
        AudioProcessingHolder loudnessHolder = (AudioProcessingHolder) this.extra;
        MediaCodec codec = (MediaCodec) this.impl;
        try {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 30 && sdk < 33) {
                codec.stop();
            }
        } finally {
            if (Build.VERSION.SDK_INT >= 35 && loudnessHolder != null) {
                loudnessHolder.removeCodec(codec);
            }
            codec.release();
        }
    }

    @Override
    public void verifyType(SimpleTypeRef type) {
        TypeSystemOps.verifyType(type);
    }

    /**
     * Collects native modules from every package in order. Packages that are also
     * AggregatablePackage are gathered into one aggregator, which is appended after all other
     * modules; createViewManagers is then called on each package in a second pass.
     */
    public PackageLists collectPackages(ReactApplicationContext context) {
        ArrayList modules = new ArrayList();
        PackageAggregator aggregator = new PackageAggregator();
        aggregator.packages = new ArrayList();
        List providers = (List) this.impl;
        for (ModulePackage modulePackage : (List<ModulePackage>) providers) {
            modules.addAll(modulePackage.createModules(context));
            if (modulePackage instanceof AggregatablePackage) {
                aggregator.packages.add((AggregatablePackage) modulePackage);
            }
        }
        modules.add(aggregator);
        ArrayList viewManagers = new ArrayList();
        for (ModulePackage modulePackage : (List<ModulePackage>) providers) {
            modulePackage.createViewManagers();
            viewManagers.addAll(Collections.EMPTY_LIST);
        }
        return new PackageLists(modules, viewManagers);
    }

    /**
     * Returns one reference to a pooled entry. The count must be above zero or checkArgument
     * throws. An entry that reaches zero and is not orphaned moves to the idle map; for example, a
     * count going from 1 to 0 goes idle, and from 2 to 1 does not. Whatever detach returns is
     * closed after the pool lock is released.
     */
    @Override
    public void onReleased(Object result) {
        ResourcePool pool = (ResourcePool) this.extra;
        PooledEntry entry = (PooledEntry) this.impl;
        boolean movedToIdle;
        CloseableRef evicted;
        synchronized (pool) {
            synchronized (pool) {
                int refCount = entry.refCount;
                movedToIdle = false;
                Conditions.checkArgument(refCount > 0);
                entry.refCount--;
            }
            synchronized (pool) {
                if (!entry.orphaned && entry.refCount == 0) {
                    pool.idle.put(entry.key, entry);
                    movedToIdle = true;
                }
            }
            evicted = pool.detach(entry);
        }
        CloseableRef.closeSafely(evicted);
        // Clearing entry when it did not go idle means the observer below is told only about
        // entries that just became idle.
        if (!movedToIdle) {
            entry = null;
        }
        if (entry != null) {
            EntryObserver observer = entry.observer;
            if (observer != null) {
                PoolKey key = (PoolKey) entry.key;
                ConfigHolder state = observer.state;
                // The key is added under the observer state's own lock, separate from the pool
                // lock already released above.
                synchronized (state) {
                    ((LinkedHashSet) state.entries).add(key);
                }
            }
        }
        // Trimming and pending work run last, after the entry's new state and the observer update
        // are in place.
        pool.trimToSize();
        pool.processPending();
    }

    @Override
    public int parametersCount(TypeConstructorRef constructor) {
        return TypeSystemOps.parametersCount(constructor);
    }

    /**
     * Lazily creates and caches one value per class without locking. Two threads may both call the
     * factory for the same key, but putIfAbsent keeps only the first value stored and both callers
     * return it. The factory must not return null, because ConcurrentHashMap rejects null values.
     */
    public Object getOrCreate(Class key) {
        key.getClass();
        ConcurrentHashMap cache = (ConcurrentHashMap) this.extra;
        Object value = cache.get(key);
        if (value == null) {
            Object created = ((Function1) this.impl).invoke(key);
            Object existing = cache.putIfAbsent(key, created);
            if (existing == null) {
                return created;
            }
            return existing;
        }
        return value;
    }

    @Override
    public void setParameters(Bundle bundle) {
        ((MediaCodec) this.impl).setParameters(bundle);
    }

    @Override
    public boolean hasConstructorBound(TypeParameterRef parameter, TypeConstructorRef constructor) {
        return TypeSystemOps.hasConstructorBound(parameter, constructor);
    }

    /**
     * This wrapper serves as the type-system context of the new checker state, alongside the
     * shared preparator and refiner instances.
     */
    public TypeCheckerState createTypeCheckerState() {
        return new TypeCheckerState(true, true, this, TypePreparator.INSTANCE, TypeRefiner.INSTANCE);
    }

    /**
     * Offset 0 is always passed, so the encrypted sample must start at the beginning of the input
     * buffer.
     */
    @Override
    public void queueSecureInputBuffer(int index, CryptoInfoHolder cryptoInfo, long presentationTimeUs, int flags) {
        ((MediaCodec) this.impl).queueSecureInputBuffer(index, 0, cryptoInfo.frameworkCryptoInfo, presentationTimeUs, flags);
    }

    /**
     * A flexible type gives its upper bound. Any other type must convert to a simple type; if it
     * does not, the getClass call throws NullPointerException.
     */
    @Override
    public SimpleType upperBoundIfFlexible(TypeRef type) {
        type.getClass();
        FlexibleType flexible = TypeSystemOps.asFlexibleType(type);
        if (flexible != null) {
            SimpleType upper = TypeSystemOps.upperBound(flexible);
            if (upper != null) {
                return upper;
            }
        }
        SimpleType simple = TypeSystemOps.asSimpleType(type);
        simple.getClass();
        return simple;
    }

    /**
     * Removes a definitely-not-null wrapper to get its original type; any other type is returned
     * by casting, so it must already be a SimpleTypeNode.
     */
    public SimpleTypeNode toInternalType(SimpleTypeRef type) {
        type.getClass();
        DefinitelyNotNullTypeRef notNullType = TypeSystemOps.asDefinitelyNotNull(type);
        if (notNullType != null) {
            SimpleType original = notNullType.original;
            if (original != null) {
                return original;
            }
        }
        return (SimpleTypeNode) type;
    }

    /**
     * As with the secure variant, data is read from offset 0 for size bytes.
     */
    @Override
    public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.impl).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public SimpleType makeNonNullable(SimpleTypeRef type) {
        return TypeSystemOps.withNullability(type, false);
    }

    /**
     * Handles an incoming message intent. A base64 raw payload, if present, is decoded into a
     * byte-array "rawData" extra and the encoded form removed, so later stages see only bytes.
     */
    public PendingTask handleGcmIntent(Intent intent) {
        String rawData = intent.getStringExtra("gcm.rawData64");
        boolean foreground = false;
        if (rawData != null) {
            intent.putExtra("rawData", Base64.decode(rawData, 0));
            intent.removeExtra("gcm.rawData64");
        }
        Context context = (Context) this.impl;
        SimpleExecutor executor = (SimpleExecutor) this.extra;
        // On API 26 and later, for an app targeting 26 or higher, a broadcast without the
        // foreground flag is handed straight to a bound service instead of being started as a
        // service.
        boolean isAtLeastO = TaskUtils.isAtLeastO() && context.getApplicationInfo().targetSdkVersion >= 26;
        if ((intent.getFlags() & Intent.FLAG_RECEIVER_FOREGROUND) != 0) {
            foreground = true;
        }
        if (isAtLeastO && !foreground) {
            // foreground is always false on this branch, so the binding is non-wakeful and its
            // task result comes from the converter in bindWakefulService.
            return bindWakefulService(context, intent, foreground);
        }
        // Otherwise the service start runs on the executor held in extra, and its result goes
        // through FallbackContinuation on the same executor.
        return TaskUtils.call(new IntentCallable(context, 3, intent), executor).continueWithTask(executor, new FallbackContinuation(context, intent, foreground));
    }

    @Override
    public Object getResult() {
        return (SpannableBuilder) this.impl;
    }

    @Override
    public SimpleType makeNullable(SimpleTypeRef type) {
        return TypeSystemOps.withNullability(type, true);
    }

    /**
     * Locks are taken in the order session then callback. The framework session gets the new
     * callback, the callback keeps only a weak reference to the session, and messages still queued
     * on the callback's previous handler are removed before a new handler is made on the given
     * looper.
     */
    public void setCallbackHandler(SessionCallback callback, Handler handler) {
        MediaSessionImplBase session = (MediaSessionImplBase) this.impl;
        synchronized (session.lock) {
            session.callback = callback;
            session.mediaSession.setCallback(callback.frameworkCallback, handler);
            synchronized (callback.lock) {
                callback.sessionImpl = new WeakReference<>(session);
                Handler previousHandler = callback.handler;
                if (previousHandler != null) {
                    previousHandler.removeCallbacksAndMessages(null);
                }
                callback.handler = new CallbackHandler(callback, handler.getLooper(), 5);
            }
        }
    }

    @Override
    public void flush() {
        ((MediaCodec) this.impl).flush();
    }

    @Override
    public void releaseOutputBuffer(int index) {
        ((MediaCodec) this.impl).releaseOutputBuffer(index, false);
    }

    /**
     * Intersects types. An empty list throws, and a single type is returned unchanged. Otherwise
     * lower bounds are collected, any error type turns the result into an intersection error type,
     * and when some input was flexible the result is a flexible type made from the intersection of
     * lower bounds and the intersection of upper bounds.
     */
    @Override
    public UnwrappedType intersectTypes(ArrayList types) {
        int size = types.size();
        if (size == 0) {
            throw new IllegalStateException("Expected some types");
        } else if (size == 1) {
            return (UnwrappedType) CollectionsKt.single(types);
        } else {
            ArrayList lowerTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(types, 10));
            boolean hasErrorType = false;
            boolean hasFlexibleType = false;
            for (UnwrappedType type : (ArrayList<UnwrappedType>) types) {
                hasErrorType = hasErrorType || ServiceStarter.isError(type);
                SimpleType simpleType;
                if (type instanceof SimpleType) {
                    simpleType = (SimpleType) type;
                } else {
                    if (!(type instanceof FlexibleType)) {
                        // Only SimpleType and FlexibleType are handled; any other UnwrappedType
                        // throws.
                        throw new NoWhenBranchMatchedException();
                    }
                    simpleType = ((FlexibleType) type).lowerBound;
                    hasFlexibleType = true;
                }
                lowerTypes.add(simpleType);
            }
            if (hasErrorType) {
                String[] arguments = {types.toString()};
                return ErrorTypes.createErrorType(ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES, arguments);
            }
            Intersector intersector = Intersector.INSTANCE;
            if (!hasFlexibleType) {
                return intersector.intersect(lowerTypes);
            }
            ArrayList upperTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(types, 10));
            for (UnwrappedType type : (ArrayList<UnwrappedType>) types) {
                upperTypes.add(FlexibleTypes.upperIfFlexible(type));
            }
            return FlexibleTypes.flexibleType(intersector.intersect(lowerTypes), intersector.intersect(upperTypes));
        }
    }

    /**
     * Stores the state, notifies every remote controller callback, then pushes the state to the
     * framework session. currentState is assigned before the lock is taken.
     */
    public void setPlaybackState(PlaybackStateData playbackState) {
        MediaSessionImplBase session = (MediaSessionImplBase) this.impl;
        session.currentState = playbackState;
        synchronized (session.lock) {
            // Callbacks are walked from the highest index down to 0. finishBroadcast has to be
            // paired with beginBroadcast on a RemoteCallbackList, which is why it runs before
            // leaving the loop.
            int index = session.controllerCallbacks.beginBroadcast() - 1;
            while (true) {
                RemoteCallbackList callbacks = session.controllerCallbacks;
                if (index < 0) {
                    callbacks.finishBroadcast();
                    break;
                }
                ControllerCallback callback = (ControllerCallback) callbacks.getBroadcastItem(index);
                try {
                    callback.onPlaybackStateChanged(playbackState);
                } catch (RemoteException | SecurityException e) {
                    Log.w("MediaSessionCompat", "Dead object in setPlaybackState.", e);
                }
                index--;
            }
        }
        MediaSession mediaSession = session.mediaSession;
        // The framework PlaybackState is built once and cached on the data object, so passing the
        // same object again reuses it without rebuilding.
        if (playbackState.frameworkState == null) {
            PlaybackState.Builder builder = new PlaybackState.Builder();
            builder.setState(playbackState.stateCode, playbackState.position, playbackState.speed, playbackState.updateTime);
            builder.setBufferedPosition(playbackState.bufferedPosition);
            builder.setActions(playbackState.actions);
            builder.setErrorMessage(playbackState.errorMessage);
            for (CustomActionData customAction : playbackState.customActions) {
                customAction.getClass();
                PlaybackState.CustomAction.Builder actionBuilder = new PlaybackState.CustomAction.Builder(customAction.action, customAction.name, customAction.icon);
                actionBuilder.setExtras(customAction.extras);
                PlaybackState.CustomAction frameworkAction = actionBuilder.build();
                // Only custom actions whose build returned non-null are added.
                if (frameworkAction != null) {
                    builder.addCustomAction(frameworkAction);
                }
            }
            builder.setActiveQueueItemId(playbackState.activeQueueItemId);
            builder.setExtras(playbackState.extras);
            playbackState.frameworkState = builder.build();
        }
        mediaSession.setPlaybackState(playbackState.frameworkState);
    }

    @Override
    public String getString(int index) {
        // The index must be within the table; a null entry makes the getClass check throw.
        String value = ((StringTable) this.impl).strings.get(index);
        value.getClass();
        return value;
    }

    @Override
    public int argumentsCount(TypeRef type) {
        return TypeSystemOps.argumentsCount(type);
    }

    @Override
    public void setVideoScalingMode(int mode) {
        ((MediaCodec) this.impl).setVideoScalingMode(mode);
    }

    public void postEvent(EndpointId endpoint, DecoratedOperation operation) {
        // A null endpoint fails here on the caller's thread, not later on the thread that runs the
        // posted event; postAction does the same.
        endpoint.getClass();
        ((FailureListener) this.extra).post(new EventRunnable(this, endpoint, operation, 21));
    }

    @Override
    public boolean isCapturedType(CapturedTypeRef type) {
        return type instanceof CapturedTypeImpl;
    }

    /**
     * Looks in the one-entry cache first by DRM URI, then by key-set ID compared by content with
     * Arrays.equals, so an equal copy of the ID array still hits.
     */
    @Override
    public DrmSessionRef getForFormat(FormatInfo format) {
        CachedDrmSession cached = (CachedDrmSession) this.extra;
        if (cached != null) {
            Uri cachedUri = cached.uri;
            DrmSessionRef session;
            if (cachedUri != null && cachedUri.equals(format.drmUri)) {
                session = ((CachedDrmSession) this.extra).session;
                session.getClass();
                return session;
            }
            byte[] cachedKeySetId = cached.keySetId;
            if (cachedKeySetId != null && Arrays.equals(cachedKeySetId, format.drmKeySetId)) {
                session = ((CachedDrmSession) this.extra).session;
                session.getClass();
                return session;
            }
        }
        DrmSessionRef drmSession = ((DrmSessionProvider) this.impl).getForFormat(format);
        // A null result from the provider is returned without touching the cache, so the previous
        // entry stays.
        if (drmSession == null) {
            return null;
        }
        this.extra = new CachedDrmSession(format, drmSession);
        return drmSession;
    }

    public void postAction(EndpointId endpoint, int action) {
        endpoint.getClass();
        ((FailureListener) this.extra).post(new ActionRunnable((ListenerRegistry) this.impl, endpoint, false, action));
    }

    @Override
    public boolean isStubType(SimpleTypeRef type) {
        return TypeSystemOps.isStubType(type);
    }

    @Override
    public DynamicTypeRef asDynamicType(TypeRef type) {
        return TypeSystemOps.asDynamicType(type);
    }

    /**
     * Walks the parent chain from index until parentIndex is -1, adding each segment at the front
     * so outer names come first. Kind 0 is a class segment, kind 1 a package segment, and kind 2 a
     * class segment that also marks the name local. For example, "Inner" (kind 0, parent 3) →
     * "Outer" (kind 0, parent 1) → "pkg" (kind 1, parent -1) gives packages [pkg] and classes
     * [Outer, Inner].
     */
    public NameParts resolveName(int index) {
        LinkedList packageParts = new LinkedList();
        LinkedList classParts = new LinkedList();
        boolean local = false;
        QualifiedName name;
        for (; index != -1; index = name.parentIndex) {
            name = ((QualifiedNameTable) this.extra).names.get(index);
            StringTable strings = (StringTable) this.impl;
            int shortName = name.shortName;
            String part = strings.strings.get(shortName);
            NameKind kind = name.kind;
            kind.getClass();
            int ordinal = kind.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    classParts.addFirst(part);
                    local = true;
                } else {
                    packageParts.addFirst(part);
                }
            } else {
                classParts.addFirst(part);
            }
        }
        return new NameParts(packageParts, classParts, local);
    }

    /**
     * Counts arguments for the two list shapes, and throws the same IllegalArgumentException as
     * getArgument for any other object.
     */
    @Override
    public int argumentListSize(TypeArgumentListRef arguments) {
        arguments.getClass();
        if (arguments instanceof SimpleTypeRef) {
            return TypeSystemOps.argumentsCount((TypeRef) arguments);
        }
        if (arguments instanceof ArgumentList) {
            return ((ArgumentList) arguments).size();
        }
        StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(arguments);
        throw new IllegalArgumentException(builder.append(", ").append(Reflection.getOrCreateKotlinClass(arguments.getClass())).toString());
    }

    @Override
    public SimpleType upperBoundOfFlexible(FlexibleType type) {
        return TypeSystemOps.upperBound(type);
    }

    @Override
    public void checkFlexibility(TypeRef type) {
        type.getClass();
        TypeSystemOps.asFlexibleType(type);
    }

    @Override
    public boolean areSameArguments(SimpleTypeRef first, SimpleTypeRef second) {
        return TypeSystemOps.areSameArguments(first, second);
    }

    @Override
    public boolean isCommonFinalClassConstructor(TypeConstructorRef constructor) {
        return TypeSystemOps.isCommonFinalClassConstructor(constructor);
    }

    @Override
    public TypeParameterRef getParameter(TypeConstructorRef constructor, int index) {
        return TypeSystemOps.getParameter(constructor, index);
    }

    @Override
    public CaptureStatus captureStatus(CapturedTypeRef type) {
        return TypeSystemOps.captureStatus(type);
    }

    /**
     * Both constructors must be TypeConstructor, or "Failed requirement." is thrown. They count as
     * equal when TypeSystemOps finds them the same or the equality in extra matches them. Failing
     * that, the optional map in impl is checked both ways: with {X→Y}, the pairs (X, Y) and (Y, X)
     * are both equal.
     */
    @Override
    public boolean areEqualTypeConstructors(TypeConstructorRef first, TypeConstructorRef second) {
        first.getClass();
        second.getClass();
        if (first instanceof TypeConstructor) {
            if (second instanceof TypeConstructor) {
                if (!TypeSystemOps.sameConstructor(first, second)) {
                    TypeConstructor left = (TypeConstructor) first;
                    TypeConstructor right = (TypeConstructor) second;
                    Map matches = (Map) this.impl;
                    if (!((ConstructorEquality) this.extra).matches(left, right)) {
                        // The map from the constructor may be null, and then only the first two
                        // checks apply.
                        if (matches != null) {
                            TypeConstructor leftMatch = (TypeConstructor) matches.get(left);
                            TypeConstructor rightMatch = (TypeConstructor) matches.get(right);
                            if (leftMatch != null && leftMatch.equals(right) || rightMatch != null && rightMatch.equals(left)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
                return true;
            }
            throw new IllegalArgumentException("Failed requirement.");
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    /**
     * Reads the raw variance from the parameter and converts it; a null raw variance throws at the
     * getClass check.
     */
    @Override
    public Variance parameterVariance(TypeParameterRef parameter) {
        parameter.getClass();
        RawVariance variance = parameter.getRawVariance();
        variance.getClass();
        return VarianceConverter.convert(variance);
    }

    @Override
    public boolean hasCapturedType(SimpleTypeRef type) {
        type.getClass();
        SimpleType simpleType = TypeSystemOps.asSimpleType(type);
        // A type with no simple form gives false; otherwise any definitely-not-null wrapper is
        // removed before the capture check.
        return (simpleType != null ? TypeSystemOps.asCapturedType(this, toInternalType(simpleType)) : null) != null;
    }

    @Override
    public TypeArgumentRef projection(CapturedConstructor constructor) {
        return TypeSystemOps.projection(constructor);
    }

    @Override
    public boolean isSpecialType(TypeRef type) {
        type.getClass();
        return type instanceof SpecialTypeRef;
    }

    @Override
    public boolean isNothingConstructor(TypeConstructorRef constructor) {
        return TypeSystemOps.isNothingConstructor(constructor);
    }

    @Override
    public void verifyBounds(SimpleTypeRef type) {
        TypeSystemOps.verifyBounds(type);
    }

    /**
     * Requires a class constructor, found through the simple type or the lower bound, and no
     * nullable marking.
     */
    @Override
    public boolean isNonNullClassType(SimpleTypeRef type) {
        type.getClass();
        return TypeSystemOps.isClassTypeConstructor(typeConstructorOf(type)) && !TypeSystemOps.isMarkedNullable(type);
    }

    @Override
    public boolean isStarProjection(TypeArgumentRef argument) {
        return TypeSystemOps.isStarProjection(argument);
    }

    @Override
    public boolean isNothing(SimpleTypeRef type) {
        type.getClass();
        return TypeSystemOps.isNothingConstructor(TypeSystemOps.typeConstructor(type));
    }

    @Override
    public FlexibleType asFlexibleType(TypeRef type) {
        return TypeSystemOps.asFlexibleType(type);
    }

    @Override
    public boolean boundsDifferInNullability(UnwrappedType type) {
        type.getClass();
        // Compares the nullability of the lower and upper bounds; for a non-flexible type both
        // sides are the same simple type.
        return TypeSystemOps.isNullableType(lowerBoundIfFlexible(type)) != TypeSystemOps.isNullableType(upperBoundIfFlexible(type));
    }

    /**
     * Uses the simple type when the type has one, and otherwise the lower bound of the flexible
     * form.
     */
    @Override
    public TypeConstructor typeConstructorOf(TypeRef type) {
        type.getClass();
        SimpleType simpleType = TypeSystemOps.asSimpleType(type);
        return TypeSystemOps.typeConstructor(simpleType == null ? lowerBoundIfFlexible(type) : simpleType);
    }

    @Override
    public String toString() {
        // Role 21 joins the two fields with ", ", so both must hold Strings there; every other
        // role uses the default Object text.
        switch (this.type) {
            case 21:
                return ((String) this.impl) + ", " + ((String) this.extra);
            default:
                return super.toString();
        }
    }

    @Override
    public TypeArgumentRef getArgumentOrNull(SimpleTypeRef type, int index) {
        type.getClass();
        // Out-of-range indexes, such as -1 or exactly the argument count, return null instead of
        // throwing.
        if (index >= 0 && index < TypeSystemOps.argumentsCount(type)) {
            return TypeSystemOps.getArgument(type, index);
        }
        return null;
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        return ((MediaCodec) this.impl).getInputBuffer(index);
    }

    @Override
    public SimpleType lowerBound(FlexibleType type) {
        return TypeSystemOps.lowerBound(type);
    }

    @Override
    public void setOutputSurface(Surface surface) {
        ((MediaCodec) this.impl).setOutputSurface(surface);
    }

    @Override
    public MediaFormat getOutputFormat() {
        return ((MediaCodec) this.impl).getOutputFormat();
    }

    /**
     * Same one-entry cache as getByUri, keyed on the ID bytes by content; a miss always replaces
     * the cached entry.
     */
    @Override
    public DrmSessionRef getByKeySetId(byte[] keySetId) {
        CachedDrmSession cached = (CachedDrmSession) this.extra;
        if (cached != null) {
            byte[] cachedKeySetId = cached.keySetId;
            if (cachedKeySetId != null && Arrays.equals(cachedKeySetId, keySetId)) {
                DrmSessionRef session = ((CachedDrmSession) this.extra).session;
                session.getClass();
                return session;
            }
        }
        DrmSessionRef drmSession = ((DrmSessionProvider) this.impl).getByKeySetId(keySetId);
        this.extra = new CachedDrmSession(keySetId, drmSession);
        return drmSession;
    }

    @Override
    public SimpleType upperBound(FlexibleType type) {
        return TypeSystemOps.upperBound(type);
    }

    @Override
    public boolean isAnyConstructor(TypeConstructorRef constructor) {
        return TypeSystemOps.isAnyConstructor(constructor);
    }

    @Override
    public SimpleType lowerBoundIfFlexible(TypeRef type) {
        type.getClass();
        FlexibleType flexible = TypeSystemOps.asFlexibleType(type);
        if (flexible != null) {
            SimpleType lower = TypeSystemOps.lowerBound(flexible);
            if (lower != null) {
                return lower;
            }
        }
        SimpleType simple = TypeSystemOps.asSimpleType(type);
        simple.getClass();
        return simple;
    }

    @Override
    public SimpleType originalType(SimpleTypeRef type) {
        return TypeSystemOps.originalType(type);
    }

    @Override
    public UnwrappedType lowerType(CapturedTypeRef type) {
        return TypeSystemOps.lowerType(type);
    }

    /**
     * Role tag 6: each call wraps a new upstream source from the network factory with the stored
     * application context.
     */
    @Override
    public DataSource createDataSource() {
        return new ContextualDataSource((Context) this.impl, ((NetworkDataSourceFactory) this.extra).createDataSource());
    }

    /**
     * impl and extra stay null, so only methods that check for null, such as handleMetadata or
     * postChange, are usable until they are set.
     */
    public MediaSessionWrapper(int type, boolean unused) {
        this.type = type;
    }

    public MediaSessionWrapper(Object impl, int type, Object extra) {
        this.type = type;
        this.impl = impl;
        this.extra = extra;
    }

    /**
     * Takes extra before impl, the reverse of the constructor above; swapping the arguments
     * silently swaps the roles of the fields.
     */
    public MediaSessionWrapper(Object extra, Object impl, int type, boolean unused) {
        this.type = type;
        this.extra = extra;
        this.impl = impl;
    }

    /**
     * Role tag 23, used by onComplete: the pending-request map must be non-null, and the key is
     * what gets removed on completion.
     */
    public MediaSessionWrapper(PendingRequests pendingRequests, RequestKey requestKey) {
        this.type = 23;
        this.impl = requestKey;
        Objects.requireNonNull(pendingRequests);
        this.extra = pendingRequests;
    }

    /**
     * Tag 12 starts with two empty ArrayLists. Every other tag gets the listener role: a
     * copy-on-write listener list and an empty weak reference that addListener reads.
     */
    public MediaSessionWrapper(int type) {
        this.type = type;
        switch (type) {
            case 12:
                this.impl = new ArrayList(0);
                this.extra = new ArrayList(0);
                break;
            default:
                this.impl = new CopyOnWriteArrayList();
                this.extra = new WeakReference(null);
                break;
        }
    }

    public MediaSessionWrapper(StringTable strings, QualifiedNameTable names) {
        this.type = 16;
        strings.getClass();
        names.getClass();
        this.impl = strings;
        this.extra = names;
    }

    /**
     * Role tag 17 for areEqualTypeConstructors: the equality must be non-null, while the extra map
     * may be null.
     */
    public MediaSessionWrapper(HashMap matches, ConstructorEquality equality) {
        this.type = 17;
        equality.getClass();
        this.impl = matches;
        this.extra = equality;
    }

    /**
     * Role tag 5 for getOrCreate: the factory fills a new, empty concurrent cache.
     */
    public MediaSessionWrapper(Function1 factory) {
        this.type = 5;
        this.impl = factory;
        this.extra = new ConcurrentHashMap();
    }

    public MediaSessionWrapper(ListenerRegistry registry, FailureListener failureListener) {
        this.type = 22;
        registry.getClass();
        failureListener.getClass();
        this.impl = registry;
        this.extra = failureListener;
    }

    /**
     * Tag 6 keeps the application context and a network source factory for createDataSource. Any
     * other tag keeps the given context and a SimpleExecutor, which is the state handleGcmIntent
     * expects.
     */
    public MediaSessionWrapper(Context context, int type) {
        this.type = type;
        switch (type) {
            case 6:
                NetworkDataSourceFactory factory = new NetworkDataSourceFactory(3);
                this.impl = context.getApplicationContext();
                this.extra = factory;
                break;
            default:
                this.impl = context;
                this.extra = new SimpleExecutor(2);
                break;
        }
    }

    /**
     * Role tag 20. On API 35 and later, when a loudness holder is given, the codec is registered
     * with its controller; it is recorded in the holder's codec set only if there is no controller
     * or the controller accepts it. Adding the same codec twice fails checkState, and release
     * undoes the registration.
     */
    public MediaSessionWrapper(MediaCodec mediaCodec, AudioProcessingHolder loudnessHolder) {
        this.type = 20;
        this.impl = mediaCodec;
        this.extra = loudnessHolder;
        if (Build.VERSION.SDK_INT >= 35 && loudnessHolder != null) {
            LoudnessCodecController loudnessCodecController = (LoudnessCodecController) loudnessHolder.controller;
            if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(mediaCodec)) {
                Checks.checkState(((HashSet) loudnessHolder.codecs).add(mediaCodec));
            }
        }
    }

    /**
     * Role tag 7 for buildRenderers: the codec selector is created here from the same application
     * context.
     */
    public MediaSessionWrapper(ReactApplicationContext reactApplicationContext) {
        this.type = 7;
        this.impl = reactApplicationContext;
        this.extra = new CodecSelector(17, reactApplicationContext);
    }

    public MediaSessionWrapper(int type, Object impl) {
        this.type = type;
        this.impl = impl;
    }
}
