/*
 * Checks MultiRoleAdapter under Robolectric, one role per test, each role picked by the
 * constructor's kind number or argument shape. Expected values are read back through the fields
 * and stub types the adapter fills. Each test gets its own application context and main-looper
 * Handler. It also gets an fa0 that serializes messages with Java serialization, and a reply sink
 * that appends every reply buffer to replies in call order. Tests that send several messages
 * therefore read answers by index, and the order of their s calls matters. Log checks scan
 * everything ShadowLog has captured so far.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class MultiRoleAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final fa0 codec = new fa0();
    private final List<ByteBuffer> replies = new ArrayList<>();
    /**
     * Null replies are appended too, so an unanswered message still takes its slot in replies.
     */
    private final mg reply = replies::add;

    /**
     * Substring match against every captured message, whatever its tag or level.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(message));
    }

    @Test
    public void aBuildsSixRenderersInOrderWithAudioDefaults() {
        op listener = new op() {};
        // The same listener object fills all four listener slots, so the test checks only renderer
        // types and the sink.
        nj0[] renderers = new MultiRoleAdapter(context, 14).a(main, listener, listener, listener, listener);
        // Order is checked exactly; index 1 must be h70 for the cast below.
        assertArrayEquals(new Class<?>[] {c80.class, h70.class, rv0.class, ra0.class, fa.class, f00.class},
                List.of(renderers).stream().map(Object::getClass).toArray());
        // h70 is the only renderer stub that keeps a constructor argument, so the audio sink setup
        // is reached through it.
        ld provider = ((h70) renderers[1]).audioSink.builder;
        assertTrue(provider.b);
        assertTrue(provider.d instanceof l90);
        assertEquals(11, ((MultiRoleAdapter) provider.f).kind);
    }

    @Test
    public void markAppSetIdUsedStoresTheTime() throws Exception {
        long before = System.currentTimeMillis();
        MultiRoleAdapter.markAppSetIdUsed(context);
        // A missing key gives the default 0, which fails the check, so this also proves the value
        // went to that file and key.
        long stored = context.getSharedPreferences("app_set_id_storage", 0).getLong("app_set_id_last_used_time", 0);
        // Only a lower bound is checked, since the stored time is taken from the clock during the
        // call.
        assertTrue(stored >= before);
    }

    @Test
    public void forCreativeGivesKindOneOrLogsAndGivesNull() {
        pd0 creative = new pd0() {};
        // Kind 1 keeps the enum value in secondary and the creative in primary.
        var adapter = MultiRoleAdapter.forCreative(tf.VIEWABLE, creative);
        assertEquals(List.of(1, tf.VIEWABLE, creative), List.of(adapter.kind, adapter.secondary, adapter.primary));
        // DEFINED_BY_JAVASCRIPT is refused: the result is null, and the message checked below is
        // logged.
        assertNull(MultiRoleAdapter.forCreative(tf.DEFINED_BY_JAVASCRIPT, creative));
        assertTrue(logged("can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void bSendsDownAndUpKeysAndAnswersOthersFalse() {
        List<Object> sent = new ArrayList<>();
        l90 channel = new l90(new m6[0]);
        channel.d = codec;
        // The handler decodes each outgoing message with fa0 into sent and answers a map with
        // handled true. That answer is what the callbacks for the down and up events receive.
        channel.b = (m8) (message, answer) -> {
            sent.add(codec.b(message));
            answer.a(codec.a(Map.of("handled", true)));
        };
        var keys = new MultiRoleAdapter(new hu(0, channel));
        List<Boolean> handled = new ArrayList<>();
        keys.b(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), handled::add);
        keys.b(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A), handled::add);
        // ACTION_MULTIPLE is neither down nor up, and its callback gets false.
        keys.b(new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A), handled::add);
        assertEquals(List.of(true, true, false), handled);
        Map<?, ?> down = (Map<?, ?>) sent.get(0);
        // The down message carries the type "keydown" and the character "a" for KEYCODE_A.
        assertEquals(List.of("keydown", "a"), List.of(down.get("type"), down.get("character")));
        assertEquals("keyup", ((Map<?, ?>) sent.get(1)).get("type"));
    }

    @Test
    public void dMakesADataSourceHAndIKeepKeysForC() {
        jh base = new jh() {};
        ck source = (ck) new MultiRoleAdapter(context, () -> base).d();
        // d() gives ck the application context rather than the context passed in, and takes base
        // from the supplier.
        assertSame(context.getApplicationContext(), source.context);
        assertSame(base, source.base);
        gr parsed = new gr();
        xd0 parser = (uri, input) -> parsed;
        List<String> keys = List.of("0.1");
        var factory = new MultiRoleAdapter(new ny() {
            public xd0 h(jy filters, fy transformers) {
                return parser;
            }

            public xd0 i() {
                return parser;
            }
        }, keys, 17, false);
        // i() returns a MultiRoleAdapter whose secondary is the very keys list given to the
        // constructor.
        assertSame(keys, ((MultiRoleAdapter) factory.i()).secondary);
        // h wraps the parser that ny.h returns. Its c parses, and then the result is swapped for
        // gr.a's copy carrying the keys, so the gr returned is new but shares the keys list.
        gr copy = (gr) factory.h(new jy() {}, new fy() {}).c(Uri.EMPTY, new lh() {});
        assertNotSame(parsed, copy);
        assertSame(keys, copy.streamKeys);
    }

    @Test
    public void eventsArePostedWithOffsetIndexIfAnEntryMatches() {
        ba0 holder = new ba0();
        // 5 is the offset added to each event's window index; the single entry ("child", 3) in
        // holder.c decides which periods match.
        holder.d = 5;
        holder.c.add(new p90("child", 3));
        ca0 posted = new ca0();
        var events = new MultiRoleAdapter(holder, posted, 0, false);
        p90 period = new p90("period", 3);
        r80 data = new r80() {};
        x40 load = new x40() {};
        // Six of these seven calls post an event. The last e call uses period number 4, which
        // matches no entry, so nothing goes out for it.
        events.e(2, period, data);
        events.g(2, period, data);
        events.l(2, period, load, data);
        events.r(2, period, load, data);
        events.w(2, period, load, data);
        events.z(2, period, load, data, new IOException(), false);
        events.e(2, new p90("period", 4), data);
        assertEquals(List.of(y90.class, y90.class, z90.class, z90.class, z90.class, t90.class),
                posted.events.stream().map(Object::getClass).toList());
        // The sixth event comes from z. Its binding pairs window index 2 + 5 = 7 with a period id
        // rebuilt as Pair(holder.b, "period").
        var binding = ((t90) posted.events.get(5)).binding;
        assertEquals(7, (int) binding.first);
        assertEquals(Pair.create(holder.b, "period"), binding.second.a);
    }

    @Implements(MediaCodec.class)
    public static class CountingCodec extends ShadowMediaCodec {
        /**
         * Static so releases from every codec's shadow add up into one count.
         */
        static int released;

        @Implementation
        protected void native_release() {
            released++;
        }
    }

    @Test
    @Config(shadows = CountingCodec.class)
    public void fConfiguresTheCodecOrReleasesAndRethrows() throws Exception {
        var format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        var codecs = new MultiRoleAdapter(2);
        // f creates the codec named in d70.a and configures it with d70.b, so the name and input
        // MIME read back match the request.
        MediaCodec codec = codecs.f(new d70("c2.test.decoder", format, "video/avc", null, null)).codec;
        assertEquals("c2.test.decoder", codec.getName());
        assertEquals("video/avc", codec.getInputFormat().getString(MediaFormat.KEY_MIME));
        // A string audio session id makes the second f call fail after its codec was created, and
        // the exception reaches the caller with its message unchanged.
        format.setString(MediaFormat.KEY_AUDIO_SESSION_ID, "none");
        Exception error = assertThrows(IllegalArgumentException.class,
                () -> codecs.f(new d70("c2.test.decoder", format, "video/avc", null, null)));
        assertEquals("Wrong Session ID Parameter!", error.getMessage());
        // Only the codec from the failing call is released; the first, configured codec stays
        // open, so the count is exactly one.
        assertEquals(1, CountingCodec.released);
    }

    @Test
    public void encodeWritesTheDocumentedLayout() {
        // The record holds "ab", null, 1, 2 and the single byte 9.
        byte[] encoded = new MultiRoleAdapter(15, (byte) 0).encode(new po("ab", null, 1L, 2L, new byte[] {9}));
        // The expected 21 bytes are 'a','b',0,0 for the two string fields, then the longs 1 and 2
        // as eight big-endian bytes each (ByteBuffer's default order), then 9: 4 + 8 + 8 + 1.
        ByteBuffer expected = ByteBuffer.allocate(21).put(new byte[] {'a', 'b', 0, 0}).putLong(1).putLong(2);
        assertArrayEquals(expected.put((byte) 9).array(), encoded);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void snapshotIsAnUnmodifiableFirstCallCopy() {
        var adapter = new MultiRoleAdapter(23, (byte) 0);
        // primary is the adapter's live map; writing to it directly sets up the state that
        // snapshot copies.
        Map<Object, Object> entries = (Map<Object, Object>) adapter.primary;
        entries.put("a", 1);
        Map<?, ?> first = adapter.snapshot();
        entries.put("b", 2);
        // The second call returns the cached first copy, so the "b" entry added in between never
        // appears.
        assertSame(first, adapter.snapshot());
        assertEquals(Map.of("a", 1), first);
        assertThrows(UnsupportedOperationException.class, first::clear);
    }

    private MultiRoleAdapter methodChannel(va0 handler) {
        // Kind 0 with an xa0 named "test/methods" that uses the shared cx.l codec. Calls are
        // encoded with cx.l.a and replies are decoded with cx.l.b.
        return new MultiRoleAdapter(0, new xa0(null, "test/methods", cx.l, null), handler);
    }

    @Test
    public void sAnswersMethodCallsAndMessagesOrTheirFailures() throws Exception {
        // The handler answers through result, and the reply decodes to a one-item list holding
        // "called ping".
        methodChannel((call, result) -> ((ua0) result).a("called " + call.a)).s(cx.l.a("ping"), reply);
        methodChannel((call, result) -> {
            throw new IllegalStateException("broken");
        }).s(cx.l.a("ping"), reply);
        assertEquals(List.of("called ping"), cx.l.b(replies.get(0)));
        List<?> error = (List<?>) cx.l.b(replies.get(1));
        // A throwing handler still yields a reply. It is a list of "error", the exception message,
        // and text starting with the exception's toString, which is checked by prefix below.
        assertEquals(List.of("error", "broken"), error.subList(0, 2));
        assertTrue(((String) error.get(2)).startsWith("java.lang.IllegalStateException: broken"));
        l90 channel = new l90(new m6[0]);
        channel.c = "test/messages";
        channel.d = codec;
        // Kind 7 with a channel named "test/messages" and an l8 handler uses fa0, not cx.l, for
        // both the message and the answer.
        new MultiRoleAdapter(7, channel, (l8) (message, answer) -> answer.x("got " + message)).s(codec.a("hi"), reply);
        new MultiRoleAdapter(7, channel, (l8) (message, answer) -> {
            throw new IllegalStateException("broken");
        }).s(codec.a("hi"), reply);
        assertEquals("got hi", codec.b(replies.get(2)));
        // A throwing message handler gives a null reply rather than an error envelope.
        assertNull(replies.get(3));
    }

    private static void collect(MultiRoleAdapter flow, FlowCollector<Object> collector) {
        // The continuation discards whatever it is resumed with, so only work done synchronously
        // inside collect is observed.
        flow.collect(collector, new Continuation<Unit>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {}
        });
    }

    @Test
    public void collectRunsAsEachKindSays() {
        List<Object> seen = new ArrayList<>();
        FlowCollector<Object> collector = (value, continuation) -> Unit.INSTANCE;
        Flow<Object> upstream = (into, continuation) -> {
            seen.add(into);
            return Unit.INSTANCE;
        };
        // Kind 19 first hands its action an uk0, then passes the very collector given to collect
        // on to upstream, unwrapped.
        var onStart = new MultiRoleAdapter(19, upstream, (th) seen::add);
        collect(onStart, collector);
        assertTrue(seen.get(0) instanceof uk0);
        assertSame(collector, seen.get(1));
        // Wrapping onStart in kind 20 adds two more entries to seen. The second of these is an es
        // whose b is the original collector, so kind 20 wraps the collector before collecting.
        collect(new MultiRoleAdapter(20, new vh() {}, onStart), collector);
        assertSame(collector, ((es) seen.get(3)).b);
        Flow<Object> aborting = (into, continuation) -> {
            throw new b(into);
        };
        // The inner flow throws b carrying the collector it received. No assertion follows, so the
        // test passes only if kind 0 with an uh catches that abort instead of letting it escape.
        collect(new MultiRoleAdapter(0, new uh() {}, new MultiRoleAdapter(19, aborting, (th) start -> {})), collector);
    }

    @Test
    public void onMethodCallAnswersKeysNotImplementedOrTheMap() throws Exception {
        var responder = new v20();
        // The responder maps 0x61 to 0x41, and the second reply must carry that map unchanged.
        responder.b.put(0x61L, 0x41L);
        var keyboard = new l90(new m6[0]);
        keyboard.b = new x20[] {responder};
        var holder = new pk0();
        var channel = methodChannel(new MultiRoleAdapter(holder));
        // This call runs while holder.b is still null, and it gets an empty map.
        channel.s(cx.l.a("getKeyboardState"), reply);
        holder.b = keyboard;
        channel.s(cx.l.a("getKeyboardState"), reply);
        channel.s(cx.l.a("other"), reply);
        assertEquals(List.of(Map.of()), cx.l.b(replies.get(0)));
        assertEquals(List.of(Map.of(0x61L, 0x41L)), cx.l.b(replies.get(1)));
        // An unknown method name gets a null reply buffer.
        assertNull(replies.get(2));
    }

    @Test
    public void onTypefaceResultPostsTheTypefaceOrTheResult() {
        ul0 callback = new ul0(0, null);
        var fonts = new MultiRoleAdapter(callback, main, 0, false);
        // A result with a typeface posts that typeface. A null typeface posts its code, 3, through
        // an ea task to callback.b.
        fonts.onTypefaceResult(new lu(Typeface.DEFAULT, 0));
        fonts.onTypefaceResult(new lu(null, 3));
        // Both deliveries are posted to the main Handler, so nothing arrives until the paused
        // looper is idled.
        assertNull(callback.typeface);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Typeface.DEFAULT, callback.typeface);
        assertEquals(3, callback.failure);
    }

    @Test
    public void selectTrackOutputGivesFirstMatchOrLm() {
        jl0 first = new jl0();
        // With types {1, 2, 2}, the first output whose type equals the request wins, so 2 gives
        // the output at index 1, not index 2.
        var tracks = new MultiRoleAdapter(new int[] {1, 2, 2}, new jl0[] {new jl0(), first, new jl0()}, 0, false);
        assertSame(first, tracks.selectTrackOutput(2));
        // A type with no match yields a new lm and a log line instead of an exception.
        assertTrue(tracks.selectTrackOutput(3) instanceof lm);
        assertTrue(logged("Unmatched track of type: 3"));
    }

    /**
     * Public, static and with a public int constructor, so kk.a can reach it through
     * getConstructor(int.class).
     */
    public static class Extractor implements mq {
        final int flags;

        public Extractor(int flags) {
            this.flags = flags;
        }
    }

    @Test
    public void instantiateExtractorStopsAfterClassNotFound() {
        kk found = new kk(Extractor.class.getName(), int.class);
        assertEquals(7, ((Extractor) new MultiRoleAdapter(found).instantiateExtractor(7)).flags);
        // A class that cannot be found makes instantiateExtractor return null and set the
        // AtomicBoolean held in secondary.
        var loader = new MultiRoleAdapter(new kk("unnamed.MissingExtractor", int.class));
        assertNull(loader.instantiateExtractor(7));
        assertTrue(((AtomicBoolean) loader.secondary).get());
        // Once that flag is set, even a loader for an existing class keeps returning null.
        loader.primary = found;
        assertNull(loader.instantiateExtractor(7));
    }
}
