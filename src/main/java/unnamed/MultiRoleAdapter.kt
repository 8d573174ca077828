package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.media.MediaCodec
import android.net.Uri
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

class MultiRoleAdapter : e70, m8, t8, ih, qj0, ny, xd0, wr, x20, va0, v90, jn {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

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
     * The first value goes to secondary and the second to primary, the reverse of the
     * four-argument constructor.
     */
    constructor(kind: Int, arg1: Any?, arg2: Any?) {
        this.kind = kind
        secondary = arg1
        primary = arg2
    }

    constructor(arg1: Any?, arg2: Any?, kind: Int, ext: Boolean) {
        this.kind = kind
        primary = arg1
        secondary = arg2
    }

    /**
     * ph only picks this overload; both slots start empty.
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

    constructor(channel: hu) {
        kind = 24
        secondary = w20()
        primary = channel
    }

    constructor(info: pk0) {
        kind = 25
        secondary = info
        primary = HashMap<Any, Any>()
    }

    /**
     * tag only picks this overload, and kind decides what the slots hold.
     */
    constructor(kind: Int, tag: Byte) {
        this.kind = kind
        when (kind) {
            15 -> {
                val rendered = ByteArrayOutputStream(512)
                primary = rendered
                secondary = DataOutputStream(rendered)
            }
            23 -> {
                primary = HashMap<Any, Any>()
            }
            else -> {
                val lock = ReentrantLock()
                val ne = LinkedHashMap<Any, Any>()
                secondary = ne
                primary = lock
            }
        }
    }

    constructor(sort: hg) {
        kind = 26
        val handler = hu(18, this)
        val preload = xa0(sort, "flutter/localization", cx.l, null)
        primary = preload
        // The handler is attached only after the channel is stored in primary.
        preload.b(handler)
    }

    constructor(ext: Int) {
        kind = 4
        val elem = l4(ext, 0)
        val overlay = l4(ext, 1)
        primary = elem
        secondary = overlay
    }

    constructor(ctx: Context, ext: qk) {
        kind = 12
        // The application context is kept, so this object holds no shorter-lived context.
        primary = ctx.applicationContext
        secondary = ext
    }

    constructor(ctx: MediaCodec.CryptoInfo) {
        kind = 10
        primary = ctx
        // The pattern starts with 0 encrypted and 0 skipped blocks.
        secondary = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    constructor(c: kk) {
        kind = 13
        primary = c
        secondary = AtomicBoolean(false)
    }

    override fun a(
        handler: Handler,
        videoListener: op,
        audioListener: op,
        textOutput: op,
        metadataOutput: op
    ): Array<nj0> {
        // Entries are returned in this order: video, audio, text, metadata, then fa and f00.
        val ctx = ArrayList<nj0>()
        val context = primary as Context
        val dartExecutor = secondary as hu

        ctx.add(c80(context, dartExecutor, handler, videoListener))

        val provider = ld(context)
        p31.p(!provider.b)
        provider.b = true
        // Defaults are filled in only where the provider has none, and b is set only after the
        // check on its earlier value.
        if (provider.d == null) {
            provider.d = l90(arrayOf<m6>())
        }
        if (provider.f == null) {
            provider.f = MultiRoleAdapter(context, 11)
        }

        val builder = uj(provider)
        val sink = h70(context, dartExecutor, handler, audioListener, builder)

        ctx.add(sink as nj0)

        ctx.add(rv0(textOutput, handler.getLooper()) as nj0)

        ctx.add(ra0(metadataOutput, handler.getLooper()) as nj0)

        ctx.add(fa() as nj0)

        ctx.add(f00(wz.A) as nj0)
        return ctx.toTypedArray<nj0>()
    }

    companion object {
        @JvmField
        var instance: MultiRoleAdapter? = null

        @Throws(t61::class)
        @JvmStatic
        fun markAppSetIdUsed(context: Context) {
            val prefs = getPreferences(context)
            val time = System.currentTimeMillis()
            // commit() writes synchronously and returns false on failure, which is logged and
            // thrown as t61.
            if (!prefs.edit().putLong("app_set_id_last_used_time", time).commit()) {
                val pkg = context.packageName.toString()
                // An empty package name leaves the log message without an app name.
                val msg =
                    if (pkg.length != 0) "Failed to store app set ID last used time for App ".plus(
                        pkg
                    ) else String("Failed to store app set ID last used time for App ".toCharArray())
                Log.e("AppSet", msg)
                throw t61("Failed to store the app set ID last used time.")
            }
        }

        @JvmStatic
        fun forCreative(impression: tf, creative: pd0): MultiRoleAdapter? {
            // Any type other than DEFINED_BY_JAVASCRIPT builds a kind 1 adapter; that one is
            // logged and gives null.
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
        // Only ACTION_DOWN (0) and ACTION_UP (1) are forwarded; any other action is answered with
        // false at once.
        if (action != 0 && action != 1) {
            callback.c(false)
            return
        }
        val character: Char = (secondary as w20).a(event.unicodeChar)
        val p = if (action != 0) 1 else 0
        val dartExecutor = (primary as hu).b as l90
        val newCallback: r2 = r2(17, callback)
        val platform = HashMap<String, Any>()
        if (p != 0) {
            platform["type"] = "keyup"
        } else {
            platform["type"] = "keydown"
        }
        platform["keymap"] = "android"
        platform["flags"] = event.flags
        // plainCodePoint ignores the meta state, while codePoint uses the event's current one.
        platform["plainCodePoint"] = event.getUnicodeChar(0)
        platform["codePoint"] = event.unicodeChar
        platform["keyCode"] = event.keyCode
        platform["scanCode"] = event.scanCode
        platform["metaState"] = event.metaState
        platform["character"] = character.toString()
        platform["source"] = event.source
        platform["deviceId"] = event.deviceId
        platform["repeatCount"] = event.repeatCount
        dartExecutor.c0(platform, r2(18, newCallback))
    }

    @Throws(java.io.IOException::class)
    override fun c(uri: Uri, filters: lh): Any {
        var builder = (primary as xd0).c(uri, filters) as gr
        val transformers = secondary as List<*>?

        if (transformers != null && !transformers.isEmpty()) {
            builder = builder.a(transformers) as gr
        }
        return builder
    }

    override fun d(): jh {
        val ctx = primary as Context
        return ck(ctx, (secondary as qk).d())
    }

    override fun e(piid: Int, playbackParameter: p90?, eventTime: r80) {
        val eventId = findBinding(piid, playbackParameter)
        if (eventId != null) {
            (secondary as ca0).i.c(y90(this, eventId, eventTime, 1))
        }
    }

    override fun g(piid: Int, playbackParameter: p90?, eventTime: r80) {
        val eventId = findBinding(piid, playbackParameter)
        if (eventId != null) {
            (secondary as ca0).i.c(y90(this, eventId, eventTime, 0))
        }
    }

    override fun h(filters: jy, transformers: fy): xd0 {
        val ctx = primary as ny
        val config1 = ctx.h(filters, transformers)
        val context = secondary as List<*>
        // The new kind 17 adapter keeps this adapter's transformer list.
        return MultiRoleAdapter(config1, context, 17, false)
    }

    override fun i(): xd0 {
        val ctx = primary as ny
        val source = ctx.i()
        val filters = secondary as List<*>
        return MultiRoleAdapter(source, filters, 17, false)
    }

    fun release() {
        // After this, any method that casts a slot throws.
        primary = null
        secondary = null
    }

    override fun l(piid: Int, playbackParameter: p90?, packet: x40, packets: r80) {
        val binding = findBinding(piid, playbackParameter)
        if (binding != null) {
            val entry = (secondary as ca0).i
            entry.c(z90(this, binding, packet, packets, 0))
        }
    }

    @Throws(IOException::class)
    override fun f(configuration: d70): m4 {
        val name = configuration.a.a
        var codec: MediaCodec? = null
        var result: m4? = null
        try {
            Trace.beginSection("createCodec:$name")
            val it = MediaCodec.createByCodecName(name)
            codec = it
            val format = configuration.c
            val version = cz0.a
            var flags = 0
            // Below 34, or below 35 when ab0.k(format.m) is false, the callback runs on the
            // HandlerThread from secondary and flags stay 0; otherwise ul0 is used and flags 4 go
            // to m4.a.
            val callback: i70 = if (version < 34 || version < 35 && !ab0.k(format.m)) {
                p4(codec, (secondary as l4).get() as HandlerThread)
            } else {
                val tmp = ul0(8, codec)
                flags = 4
                tmp
            }
            val buildEvent = m4(codec, (primary as l4).get() as HandlerThread, callback)
            result = buildEvent
            Trace.endSection()
            m4.a(
                buildEvent,
                configuration.b,
                configuration.d,
                configuration.e,
                flags
            )
            return buildEvent
        } catch (error: Exception) {
            // The wrapper is released once it exists, otherwise only the bare codec is; the
            // original exception is always rethrown.
            if (result == null) {
                codec?.release()
            } else {
                result.release()
            }
            throw error
        }
    }

    fun encode(message: po): ByteArray {
        val output = secondary as DataOutputStream
        val buffer = primary as ByteArrayOutputStream
        // The shared buffer is cleared first, so each call returns only this message's bytes;
        // calls must not overlap because the stream and buffer are reused.
        buffer.reset()
        try {
            // Layout is a, NUL, b or nothing, NUL, c and d as 8-byte big-endian longs, then e raw;
            // a = "ab" with b = null gives 'a' 'b' 0 0, then 16 bytes, then e.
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

    @Synchronized
    fun snapshot(): Map<*, *>? {
        if (secondary == null) {
            // The copy is made only on the first call, so later changes to primary are not seen;
            // the lock ensures only one copy is built.
            val snapshot = primary as Map<*, *>
            val clone = HashMap(snapshot)
            secondary = Collections.unmodifiableMap(clone)
        }
        return secondary as Map<*, *>?
    }

    override fun r(piid: Int, playbackParameter: p90?, packet: x40, units: r80) {
        val binding = findBinding(piid, playbackParameter)
        if (binding != null) {
            val entry = (secondary as ca0).i
            entry.c(z90(this, binding, packet, units, 1))
        }
    }

    @Throws(IOException::class)
    override fun s(buffer: ByteBuffer, reply: mg) {
        val method: Int = this.kind
        val component = 7
        if (method != component) {
            val channel = secondary as xa0
            val codec: ya0 = channel.c
            val call = codec.g(buffer)
            try {
                val p1 = ua0(0, this, reply)
                (primary as va0).onMethodCall(call, p1)
                return
            } catch (error: RuntimeException) {
                val channelName = channel.b
                Log.e("MethodChannel#$channelName", "Failed to handle method call", error)
                // A failing handler is turned into an error reply with the message and stack
                // trace, so the sender still gets an answer.
                reply.a(codec.d(error.message, Log.getStackTraceString(error)))
                return
            }
        }

        // Kind 7 is the basic message path, where secondary is l90 and primary is l8; every other
        // kind treats secondary as xa0.
        val channel = (secondary as l90)
        try {
            val route = (primary as l8)
            val p1 = MultiRoleAdapter(6, this, reply)
            val parse = ((channel.d as fa0).b(buffer))
            route.d(parse, p1)
        } catch (error: RuntimeException) {
            val channelName = channel.c as String
            Log.e("BasicMessageChannel#$channelName", "Failed to handle message", error)
            // A failing message handler answers with null instead of leaving the reply unsent.
            reply.a(null)
        }
    }

    fun onTypefaceResult(result: lu) {
        val cacheManager = secondary as Handler
        val dispatcher = primary as ul0
        val retryCount = result.b
        // A b of 0 posts the typeface; any other value is posted as it stands through ea.
        if (retryCount == 0) {
            val typeface: Typeface? = result.a
            val action = o3(1, dispatcher, typeface)
            cacheManager.post(action)
            return
        }
        cacheManager.post(ea(dispatcher, retryCount))
    }

    fun selectTrackOutput(trackType: Int): yw0 {
        val tracks: IntArray = primary as IntArray
        var index = 0
        val length = tracks.size
        while (index < length) {
            // The first matching index wins; an unmatched type is logged and gets a fresh lm.
            if (trackType == tracks[index]) {
                val pick = (secondary as Array<jl0>)[index]
                return pick
            }
            index = index + 1
        }
        vi.i("BaseMediaChunkOutput", "Unmatched track of type: $trackType")
        val o: yw0 = lm()
        return o
    }

    override fun w(piid: Int, playbackParameter: p90?, packet: x40, packets: r80) {
        val binding = findBinding(piid, playbackParameter)
        if (binding != null) {
            val entry = (secondary as ca0).i
            entry.c(z90(this, binding, packet, packets, 2))
        }
    }

    override fun x(result: Any?) {
        val adapter = secondary as MultiRoleAdapter
        val encoder = adapter.secondary as l90
        val codec = encoder.d as fa0
        val encode = codec.a(result)
        (primary as mg).a(encode)
    }

    override suspend fun y(collector: xr) {
        when (kind) {
            19 -> {
                // runs the start action on a safe collector before collecting upstream
                val safeCollector = uk0(collector, coroutineContext)
                try {
                    (primary as th).f(safeCollector)
                } finally {
                    safeCollector.o()
                }
                (secondary as wr).y(collector)
            }
            20 -> {
                // Kind 20 wraps the collector with new yi0 state before collecting primary.
                val state = yi0()
                (primary as MultiRoleAdapter).y(es(state, collector, secondary as vh))
            }
            else -> {
                val owner = cp0(secondary as uh, collector)
                try {
                    (primary as MultiRoleAdapter).y(owner)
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
        piid: Int,
        playbackParameter: p90?,
        packet: x40,
        packets: r80,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val binding = findBinding(piid, playbackParameter)
        if (binding != null) {
            val entry = (secondary as ca0).i
            entry.c(t90(this, binding, packet, packets, error, wasCanceled, 1))
        }
    }

    fun findBinding(param: Int, nodeId: p90?): Pair<Int, p90?>? {
        val btnText = (primary as ba0)
        var selector: p90? = null
        if (nodeId != null) {
            val index = 0
            var cursor = index
            while (true) {
                val nodeCount = btnText.c.size
                if (cursor < nodeCount) {
                    val options = (btnText.c[cursor] as p90).d
                    if (options != nodeId.d) {
                        cursor = cursor + 1
                    } else {
                        val parsed: Any? = nodeId.a
                        val node = btnText.b
                        val preload = nodeId.a(Pair.create(node, parsed))
                        selector = preload
                        break
                    }
                } else {
                    break
                }
            }
            if (selector == null) {
                return null
            }
        }
        // The result is param offset by btnText.d, for example 2 with d = 5 gives 7; a given
        // nodeId with no entry of equal d yields null.
        val payload = param + btnText.d
        return Pair.create(payload, selector)
    }

    override fun onMethodCall(call: sa0, result: wa0) {
        val wrapper = secondary as pk0
        val callback = wrapper.b as l90?

        if (callback == null) {
            // With no l90 in wrapper.b, the reply is the map as it stands, which starts empty for
            // kind 25.
            val cachedEvents = primary as Map<*, *>
            (result as ua0).a(cachedEvents)
        } else {
            val elem = call.a as Any
            // Only "getKeyboardState" refreshes the map from the first x20; every other method
            // goes to b().
            if (elem != "getKeyboardState") {
                (result as ua0).b()
            } else {
                try {
                    val unit = callback.b as Array<x20>
                    val code = unit.get(0)
                    val state = (code as v20)
                    val keyBindings = state.b
                    val dictionary = Collections.unmodifiableMap(keyBindings)
                    primary = dictionary
                } catch (error: IllegalStateException) {
                    val card = error.message
                    (result as ua0).c("error", card, null)
                }
                val cachedEvents = primary as Map<*, *>
                (result as ua0).a(cachedEvents)
            }
        }
    }

    fun instantiateExtractor(vararg args: Any?): mq? {
        val target = secondary as AtomicBoolean
        // Once ClassNotFoundException sets the flag, later calls return null without trying again;
        // any other failure is wrapped and thrown.
        val classLoader: Constructor<*>? = synchronized(target) {
            if ((secondary as AtomicBoolean).get()) {
                null
            } else {
                val extractorHandle = primary as kk
                try {
                    extractorHandle.a()
                } catch (notFound: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                    null
                } catch (error: Exception) {
                    throw RuntimeException("Error instantiating extension", error)
                }
            }
        }
        if (classLoader == null)
            return null
        return try {
            // Arguments go straight to the constructor, and any failure here becomes
            // IllegalStateException.
            classLoader.newInstance(*args) as mq
        } catch (error: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", error)
        }
    }
}
