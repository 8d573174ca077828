/*
 * Gives one class many unrelated roles, chosen by the kind set in the constructor, with two
 * untyped slots, primary and secondary, whose contents depend on that kind. Each method casts the
 * slots to the types its role needs, so a method only works on an instance built by the matching
 * constructor; any other instance throws when it casts. The roles cover building media renderers,
 * turning key events into channel maps, filtering parsed playlists by stream keys, creating
 * MediaCodec adapters, encoding messages to bytes, answering platform channel calls, mapping media
 * period ids before forwarding load events, wrapping flows, and loading an extractor constructor
 * by reflection. The companion records when the app set ID was last used, in private shared
 * preferences.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind never changes after construction, but primary and secondary can: release, snapshot and
 * onMethodCall reassign them, so a slot's content depends on which of these calls have already
 * run.
 */
class MultiRoleAdapter : e70, m8, t8, ih, qj0, ny, xd0, Flow<Any?>, x20, va0, v90, jn {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    /**
     * Kind 11 keeps only the context; kind 14 also puts hu(12, context) in secondary, which a()
     * reads as the codec selector; every other kind creates two single-thread executors and
     * schedules g6(12, this) on one of them.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                primary = context
            }
            14 -> {
                primary = context
                secondary = hu(12, context)
            }
            else -> {
                val service: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
                secondary = Executors.newSingleThreadExecutor()
                primary = context
                // runs the task right away and then once a day
                service.scheduleAtFixedRate(g6(12, this), 0L, 86400L, TimeUnit.SECONDS)
            }
        }
    }

    /**
     * arg1 goes to secondary and arg2 to primary, the reverse of the next constructor. For example
     * forCreative(impression, creative) builds kind 1 with impression in secondary and creative in
     * primary, and s() builds kind 6 with this adapter in secondary and the reply in primary,
     * which is the order x() reads them in.
     */
    constructor(kind: Int, arg1: Any?, arg2: Any?) {
        this.kind = kind
        secondary = arg1
        primary = arg2
    }

    /**
     * h() and i() use this constructor to build kind 17, putting the parser in primary and the
     * stream key list in secondary for c() to read.
     */
    constructor(arg1: Any?, arg2: Any?, kind: Int, ext: Boolean) {
        this.kind = kind
        primary = arg1
        secondary = arg2
    }

    /**
     * The Char argument only selects this overload; both slots start null.
     */
    constructor(kind: Int, ph: Char) {
        this.kind = kind
        secondary = null
        primary = null
    }

    constructor(name: String, binder: c10, factory: cx) {
        kind = 2
        secondary = name
        primary = binder
    }

    /**
     * Kind 24 is the layout b() expects: a w20 in secondary that maps unicodeChar to a character,
     * and the hu channel in primary, whose b field holds the l90 that sends the map.
     */
    constructor(channel: hu) {
        kind = 24
        secondary = w20()
        primary = channel
    }

    /**
     * Kind 25 starts primary as an empty map, which onMethodCall returns when the holder has no
     * l90.
     */
    constructor(info: pk0) {
        kind = 25
        secondary = info
        primary = HashMap<Any, Any>()
    }

    /**
     * Kind 15 wraps a 512-byte growable buffer in a DataOutputStream for encode(). Kind 23 leaves
     * secondary null, so the first snapshot() call copies the map. Any other kind pairs a
     * ReentrantLock with an insertion-ordered map.
     */
    constructor(kind: Int, tag: Byte) {
        this.kind = kind
        when (kind) {
            15 -> {
                val buffer = ByteArrayOutputStream(512)
                primary = buffer
                secondary = DataOutputStream(buffer)
            }
            23 -> {
                primary = HashMap<Any, Any>()
            }
            else -> {
                val lock = ReentrantLock()
                val entries = LinkedHashMap<Any, Any>()
                secondary = entries
                primary = lock
            }
        }
    }

    /**
     * Kind 26 opens the "flutter/localization" channel and registers hu(18, this) on it through
     * channel.b before the constructor returns; secondary stays null.
     */
    constructor(messenger: hg) {
        kind = 26
        val handler = hu(18, this)
        val channel = xa0(messenger, "flutter/localization", cx.l, null)
        primary = channel
        channel.b(handler)
    }

    /**
     * Both l4 holders use the same trackType and differ only in their second argument. f() takes
     * the HandlerThread for m4 from primary and, on older versions, the one for p4 from secondary.
     */
    constructor(trackType: Int) {
        kind = 4
        val callbackThread = l4(trackType, 0)
        val queueingThread = l4(trackType, 1)
        primary = callbackThread
        secondary = queueingThread
    }

    /**
     * The application context is stored instead of the context passed in; d() combines it with
     * baseFactory.d().
     */
    constructor(ctx: Context, baseFactory: qk) {
        kind = 12
        primary = ctx.applicationContext
        secondary = baseFactory
    }

    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        kind = 10
        primary = cryptoInfo
        secondary = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * The AtomicBoolean starts false and becomes true once loading the class fails;
     * instantiateExtractor reads and sets it.
     */
    constructor(extensionLoader: kk) {
        kind = 13
        primary = extensionLoader
        secondary = AtomicBoolean(false)
    }

    /**
     * Needs the kind 14 layout: a Context in primary and an hu in secondary. It returns six
     * renderers in a fixed order: video, audio, text, metadata, fa, then f00(wz.A).
     */
    override fun a(
        handler: Handler,
        videoListener: op,
        audioListener: op,
        textOutput: op,
        metadataOutput: op
    ): Array<nj0> {
        val renderers = ArrayList<nj0>()
        val context = primary as Context
        val codecSelector = secondary as hu

        renderers.add(c80(context, codecSelector, handler, videoListener))

        val sinkBuilder = ld(context)
        p31.p(!sinkBuilder.b)
        sinkBuilder.b = true
        // Defaults are filled in only where the builder has none, and b is set only after the
        // check on its earlier value.
        if (sinkBuilder.d == null) {
            sinkBuilder.d = l90(arrayOf<m6>())
        }
        if (sinkBuilder.f == null) {
            // The default f is a kind 11 adapter that holds only the context.
            sinkBuilder.f = MultiRoleAdapter(context, 11)
        }

        val audioSink = uj(sinkBuilder)
        val audioRenderer = h70(context, codecSelector, handler, audioListener, audioSink)

        renderers.add(audioRenderer)

        // The text and metadata renderers take the handler's looper, so they use the same thread
        // as the listeners passed in.
        renderers.add(rv0(textOutput, handler.getLooper()))

        renderers.add(ra0(metadataOutput, handler.getLooper()))

        renderers.add(fa())

        renderers.add(f00(wz.A))
        return renderers.toTypedArray<nj0>()
    }

    companion object {
        @JvmField
        var instance: MultiRoleAdapter? = null

        /**
         * commit() writes synchronously and returns whether the write worked. On failure the
         * method logs under "AppSet" and throws t61 rather than returning, so callers learn of the
         * failure through the exception.
         */
        @Throws(t61::class)
        @JvmStatic
        fun markAppSetIdUsed(context: Context) {
            val prefs = getPreferences(context)
            val time = System.currentTimeMillis()
            if (!prefs.edit().putLong("app_set_id_last_used_time", time).commit()) {
                val pkg = context.packageName
                val msg =
                    if (pkg.length != 0) "Failed to store app set ID last used time for App " + pkg
                    else "Failed to store app set ID last used time for App "
                Log.e("AppSet", msg)
                throw t61("Failed to store the app set ID last used time.")
            }
        }

        /**
         * Returns null, after reporting through kk.f, only when impression is
         * DEFINED_BY_JAVASCRIPT; for any other value it returns a kind 1 adapter.
         */
        @JvmStatic
        fun forCreative(impression: tf, creative: pd0): MultiRoleAdapter? {
            if (impression != tf.DEFINED_BY_JAVASCRIPT) {
                return MultiRoleAdapter(1, impression, creative)
            } else {
                kk.f("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
                return null
            }
        }

        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
        }
    }

    override fun b(event: KeyEvent, callback: lb) {
        val action = event.action
        // Only ACTION_DOWN and ACTION_UP are forwarded; any other action is answered with false at
        // once.
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.c(false)
            return
        }
        val character: Char = (secondary as w20).a(event.unicodeChar)
        val keyEventChannel = (primary as hu).b as l90
        val handledReply = r2(17, callback)
        val platform = HashMap<String, Any>()
        // Only ACTION_UP reaches this branch, because other actions already returned.
        if (action != KeyEvent.ACTION_DOWN) {
            platform["type"] = "keyup"
        } else {
            platform["type"] = "keydown"
        }
        platform["keymap"] = "android"
        platform["flags"] = event.flags
        // plainCodePoint asks for the character with meta state 0, so it ignores modifiers such as
        // shift; codePoint keeps the event's own meta state.
        platform["plainCodePoint"] = event.getUnicodeChar(0)
        platform["codePoint"] = event.unicodeChar
        platform["keyCode"] = event.keyCode
        platform["scanCode"] = event.scanCode
        platform["metaState"] = event.metaState
        platform["character"] = character.toString()
        platform["source"] = event.source
        platform["deviceId"] = event.deviceId
        platform["repeatCount"] = event.repeatCount
        // The callback reaches the channel wrapped twice, first in r2(17, callback) and then in
        // r2(18, ...), and is not called directly here.
        keyEventChannel.c0(platform, r2(18, handledReply))
    }

    @Throws(IOException::class)
    override fun c(uri: Uri, input: lh): Any {
        var playlist = (primary as xd0).c(uri, input) as gr
        val streamKeys = secondary as List<*>?

        if (streamKeys != null && !streamKeys.isEmpty()) {
            playlist = playlist.a(streamKeys) as gr
        }
        return playlist
    }

    override fun d(): jh {
        val ctx = primary as Context
        return ck(ctx, (secondary as qk).d())
    }

    /**
     * When findBinding returns null the event is dropped. Otherwise a y90 with tag 1 goes to the
     * ca0 dispatcher in secondary; g() does the same with tag 0.
     */
    override fun e(windowIndex: Int, mediaPeriodId: p90?, mediaLoadData: r80) {
        val binding = findBinding(windowIndex, mediaPeriodId)
        if (binding != null) {
            (secondary as ca0).i.c(y90(this, binding, mediaLoadData, 1))
        }
    }

    override fun g(windowIndex: Int, mediaPeriodId: p90?, mediaLoadData: r80) {
        val binding = findBinding(windowIndex, mediaPeriodId)
        if (binding != null) {
            (secondary as ca0).i.c(y90(this, binding, mediaLoadData, 0))
        }
    }

    override fun h(filters: jy, transformers: fy): xd0 {
        val parserFactory = primary as ny
        val parser = parserFactory.h(filters, transformers)
        // Unlike c(), this cast needs a non-null list, so a kind 17 adapter built with a null key
        // list works for c() but throws here.
        val streamKeys = secondary as List<*>
        // The new kind 17 adapter keeps this adapter's stream key list.
        return MultiRoleAdapter(parser, streamKeys, 17, false)
    }

    override fun i(): xd0 {
        val parserFactory = primary as ny
        val parser = parserFactory.i()
        val streamKeys = secondary as List<*>
        return MultiRoleAdapter(parser, streamKeys, 17, false)
    }

    /**
     * After this, every method that casts a slot to a non-null type throws.
     */
    fun release() {
        primary = null
        secondary = null
    }

    /**
     * l, r and w differ only in the tag given to z90: 0, 1 and 2. z() uses t90 with tag 1.
     */
    override fun l(windowIndex: Int, mediaPeriodId: p90?, loadEventInfo: x40, mediaLoadData: r80) {
        val binding = findBinding(windowIndex, mediaPeriodId)
        if (binding != null) {
            val dispatcher = (secondary as ca0).i
            dispatcher.c(z90(this, binding, loadEventInfo, mediaLoadData, 0))
        }
    }

    /**
     * If anything throws, the m4 is released once it exists; before that, only the raw codec is
     * released. The exception is then rethrown.
     */
    @Throws(IOException::class)
    override fun f(configuration: d70): m4 {
        val name = configuration.a.a
        var codec: MediaCodec? = null
        var result: m4? = null
        try {
            Trace.beginSection("createCodec:$name")
            codec = MediaCodec.createByCodecName(name)
            val format = configuration.c
            val version = cz0.a
            var flags = 0
            // Below 34, or below 35 when ab0.k(format.m) is false, the buffer enqueuer runs on the
            // HandlerThread from secondary and flags stay 0; otherwise ul0 is used and the
            // asynchronous crypto flag goes to m4.a.
            val bufferEnqueuer: i70 = if (version < Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                || version < Build.VERSION_CODES.VANILLA_ICE_CREAM && !ab0.k(format.m)) {
                // For example, on version 33 the first test holds, and on version 34 with ab0.k
                // false the second test holds, so both use p4; version 35 always reaches ul0.
                p4(codec, (secondary as l4).get() as HandlerThread)
            } else {
                val enqueuer = ul0(8, codec)
                flags = MediaCodec.CONFIGURE_FLAG_USE_CRYPTO_ASYNC
                enqueuer
            }
            val adapter = m4(codec, (primary as l4).get() as HandlerThread, bufferEnqueuer)
            result = adapter
            Trace.endSection()
            m4.a(
                adapter,
                configuration.b,
                configuration.d,
                configuration.e,
                flags
            )
            return adapter
        } catch (error: Exception) {
            if (result == null) {
                codec?.release()
            } else {
                result.release()
            }
            throw error
        }
    }

    /**
     * Writes a, a zero byte, b (or nothing when b is null), a zero byte, then c and d as 8-byte
     * big-endian longs and e as raw bytes. writeBytes keeps only the low byte of each char. For
     * example a = "ab", b = null and an empty e give 2+1+0+1+8+8 = 20 bytes.
     */
    fun encode(message: po): ByteArray {
        val output = secondary as DataOutputStream
        val buffer = primary as ByteArrayOutputStream
        // The buffer is shared by every call, so it is reset first so that each result holds only
        // this message.
        buffer.reset()
        try {
            output.writeBytes(message.a)
            output.writeByte(0)
            val value = message.b
            output.writeBytes(value ?: "")
            output.writeByte(0)
            output.writeLong(message.c)
            output.writeLong(message.d)
            output.write(message.e)
            output.flush()
            return buffer.toByteArray()
        } catch (error: IOException) {
            throw RuntimeException(error)
        }
    }

    /**
     * The first call copies primary into an unmodifiable map cached in secondary. Later calls
     * return that cached copy, so changes made to primary afterwards are not seen.
     */
    @Synchronized
    fun snapshot(): Map<*, *>? {
        if (secondary == null) {
            val snapshot = primary as Map<*, *>
            val clone = HashMap(snapshot)
            secondary = Collections.unmodifiableMap(clone)
        }
        return secondary as Map<*, *>?
    }

    override fun r(windowIndex: Int, mediaPeriodId: p90?, loadEventInfo: x40, mediaLoadData: r80) {
        val binding = findBinding(windowIndex, mediaPeriodId)
        if (binding != null) {
            val dispatcher = (secondary as ca0).i
            dispatcher.c(z90(this, binding, loadEventInfo, mediaLoadData, 1))
        }
    }

    @Throws(IOException::class)
    override fun s(buffer: ByteBuffer, reply: mg) {
        if (kind != 7) {
            val channel = secondary as xa0
            val codec: ya0 = channel.c
            // Decoding runs outside the try, so a decode failure reaches the caller instead of
            // being sent back as an error reply.
            val call = codec.g(buffer)
            try {
                val result = ua0(0, this, reply)
                (primary as va0).onMethodCall(call, result)
                return
            } catch (error: RuntimeException) {
                val channelName = channel.b
                Log.e("MethodChannel#$channelName", "Failed to handle method call", error)
                reply.a(codec.d(error.message, Log.getStackTraceString(error)))
                return
            }
        }

        // Kind 7 layout: an l90 in secondary and an l8 handler in primary. A RuntimeException here
        // is answered with a null reply.
        val channel = (secondary as l90)
        try {
            val handler = (primary as l8)
            // This kind 6 adapter is the reply object; its x() encodes the handler's result with
            // this channel's codec.
            val messageReply = MultiRoleAdapter(6, this, reply)
            val message = ((channel.d as fa0).b(buffer))
            handler.d(message, messageReply)
        } catch (error: RuntimeException) {
            val channelName = channel.c as String
            Log.e("BasicMessageChannel#$channelName", "Failed to handle message", error)
            reply.a(null)
        }
    }

    /**
     * Both outcomes are posted to the Handler in secondary, so the ul0 callback runs on that
     * handler's thread: code 0 posts the typeface, and any other code posts ea with that code.
     */
    fun onTypefaceResult(result: lu) {
        val handler = secondary as Handler
        val callback = primary as ul0
        val resultCode = result.b
        if (resultCode == 0) {
            val typeface: Typeface? = result.a
            val action = o3(1, callback, typeface)
            handler.post(action)
            return
        }
        handler.post(ea(callback, resultCode))
    }

    /**
     * primary and secondary are parallel arrays, and the first matching type wins. For example
     * types [1, 2] with trackType 2 return secondary[1]; no match logs and returns a new lm().
     */
    fun selectTrackOutput(trackType: Int): yw0 {
        val trackTypes = primary as IntArray
        var index = 0
        val length = trackTypes.size
        while (index < length) {
            if (trackType == trackTypes[index]) {
                return (secondary as Array<jl0>)[index]
            }
            index = index + 1
        }
        vi.i("BaseMediaChunkOutput", "Unmatched track of type: $trackType")
        return lm()
    }

    override fun w(windowIndex: Int, mediaPeriodId: p90?, loadEventInfo: x40, mediaLoadData: r80) {
        val binding = findBinding(windowIndex, mediaPeriodId)
        if (binding != null) {
            val dispatcher = (secondary as ca0).i
            dispatcher.c(z90(this, binding, loadEventInfo, mediaLoadData, 2))
        }
    }

    override fun x(result: Any?) {
        // secondary is the kind 6 adapter made in s(), and its own secondary is the l90 whose
        // codec encodes the result.
        val adapter = secondary as MultiRoleAdapter
        val channel = adapter.secondary as l90
        val codec = channel.d as fa0
        val encoded = codec.a(result)
        (primary as mg).a(encoded)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // The start action runs on the uk0 wrapper, o() runs in finally even if it throws, and
            // only then is the upstream flow collected with the original collector.
            19 -> {
                // runs the start action on a safe collector before collecting upstream
                val safeCollector = uk0(collector, coroutineContext)
                try {
                    (primary as th).f(safeCollector)
                } finally {
                    safeCollector.o()
                }
                (secondary as Flow<*>).collect(collector)
            }
            20 -> {
                val state = yi0()
                (primary as MultiRoleAdapter).collect(es(state, collector, secondary as vh))
            }
            else -> {
                // An abort of type b whose owner is this cp0 ends collection normally; an abort
                // from any other owner is rethrown.
                val owner = cp0(secondary as uh, collector)
                try {
                    (primary as MultiRoleAdapter).collect(owner)
                } catch (abort: b) {
                    // only an abort raised by this collector ends the flow quietly
                    if (abort.a != owner) {
                        throw abort
                    }
                }
            }
        }
    }

    override fun z(
        windowIndex: Int,
        mediaPeriodId: p90?,
        loadEventInfo: x40,
        mediaLoadData: r80,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val binding = findBinding(windowIndex, mediaPeriodId)
        if (binding != null) {
            val dispatcher = (secondary as ca0).i
            dispatcher.c(t90(this, binding, loadEventInfo, mediaLoadData, error, wasCanceled, 1))
        }
    }

    fun findBinding(windowIndex: Int, mediaPeriodId: p90?): Pair<Int, p90?>? {
        val holder = (primary as ba0)
        var mappedId: p90? = null
        // A null mediaPeriodId skips the search and yields the shifted index with a null id. A
        // non-null one is rebuilt from the first entry in holder.c whose d matches, with its uid
        // paired with holder.b.
        if (mediaPeriodId != null) {
            var cursor = 0
            while (true) {
                val idCount = holder.c.size
                if (cursor < idCount) {
                    val windowSequenceNumber = holder.c[cursor].d
                    if (windowSequenceNumber != mediaPeriodId.d) {
                        cursor = cursor + 1
                    } else {
                        val periodUid: Any? = mediaPeriodId.a
                        val holderUid = holder.b
                        mappedId = mediaPeriodId.a(Pair.create(holderUid, periodUid))
                        break
                    }
                } else {
                    break
                }
            }
            if (mappedId == null) {
                return null
            }
        }
        // The result is windowIndex offset by holder.d, for example 2 with d = 5 gives 7; a given
        // mediaPeriodId with no entry of equal d yields null.
        val mappedIndex = windowIndex + holder.d
        return Pair.create(mappedIndex, mappedId)
    }

    override fun onMethodCall(call: sa0, result: wa0) {
        val holder = secondary as pk0
        val keyboardManager = holder.b as l90?

        if (keyboardManager == null) {
            // With no l90 in holder.b, the reply is the map as it stands, which starts empty for
            // kind 25.
            val keyboardState = primary as Map<*, *>
            (result as ua0).a(keyboardState)
        } else {
            val method = call.a as Any
            // Any method other than getKeyboardState is answered with result.b().
            if (method != "getKeyboardState") {
                (result as ua0).b()
            } else {
                try {
                    val responders = keyboardManager.b as Array<x20>
                    val firstResponder = responders[0] as v20
                    val pressedKeys = firstResponder.b
                    // primary now holds an unmodifiable view of the first responder's map, so
                    // later calls whose holder has no l90 return this view instead of the initial
                    // empty map.
                    val dictionary = Collections.unmodifiableMap(pressedKeys)
                    primary = dictionary
                } catch (error: IllegalStateException) {
                    val message = error.message
                    (result as ua0).c("error", message, null)
                }
                val keyboardState = primary as Map<*, *>
                (result as ua0).a(keyboardState)
            }
        }
    }

    /**
     * The lock on the flag means only one thread asks the loader at a time. After a
     * ClassNotFoundException every later call returns null without retrying; other loader failures
     * are wrapped and leave the flag unchanged. The instance is created outside the lock.
     */
    fun instantiateExtractor(vararg args: Any?): mq? {
        val classMissing = secondary as AtomicBoolean
        val constructor: Constructor<*>? = synchronized(classMissing) {
            if (classMissing.get()) {
                null
            } else {
                val extensionLoader = primary as kk
                try {
                    extensionLoader.a()
                } catch (notFound: ClassNotFoundException) {
                    classMissing.set(true)
                    null
                } catch (error: Exception) {
                    throw RuntimeException("Error instantiating extension", error)
                }
            }
        }
        if (constructor == null)
            return null
        return try {
            constructor.newInstance(*args) as mq
        } catch (error: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", error)
        }
    }
}
