/*
 * Runs five separate demonstrations in one Robolectric test and prints each result to standard
 * output, numbered 1 to 5: finishing a web view by broadcast, picking and building a provider
 * typeface, encoding a protobuf message, setting holder states, and a channel request with its
 * reply.
 */
package example;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.Schema;

import app.compat.CompatWrapper;

import channels.TextCodec;

import engine.ChannelMessenger;

import fontprovider.FontInfo;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import states.PrioritizedState;
import states.State;
import states.TerminalState;

/** Five uses of the library, one after another; run with mvn -B -q test -Dtest=CompatExample. */
@RunWith(RobolectricTestRunner.class)
public class CompatExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        activity.sendBroadcast(new Intent("close action"));
        // Idling delivers the broadcast, so finishing is already true when it is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("1. web view finishing after the close action: " + activity.isFinishing());

        // Robolectric's Typeface does not parse the file, so any file stands in for a font here.
        File file = File.createTempFile("font", ".ttf");
        Files.write(file.toPath(), new byte[] {0});
        Uri uri = Uri.fromFile(file);
        // All three fonts share one file; only weight and italic differ between them for matching.
        FontInfo[] fonts = {new FontInfo(uri, 400, false), new FontInfo(uri, 700, false), new FontInfo(uri, 900, true)};
        CompatWrapper fontMaker = new CompatWrapper();
        System.out.println("2. best font for bold weighs " + fontMaker.findBestFont(1, fonts).weight
                + "; typeface: " + fontMaker.createFromFontFamilies(context, fonts, 1));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = new CodedOutputStream(bytes);
        Schema schema = (message, writer) -> {
            writer.writeUInt32(1, 150);
            writer.writeBool(2, true);
            writer.writeSInt32(3, -2);
        };
        // A new wrapper around the output stream serves as the writer for the schema.
        schema.writeTo(new MessageLite() {}, new CompatWrapper(output));
        output.flush();
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            hex.append(String.format(" %02x", b));
        }
        // Under standard encoding this prints 08 96 01 10 01 18 03: tag 08 with varint 150, tag 10
        // with true, and tag 18 with ZigZag -2 as 3.
        System.out.println("3. message bytes:" + hex);

        CompatWrapper holder = new CompatWrapper(17);
        for (State state : new State[] {new PrioritizedState(1), new TerminalState(2)}) {
            holder.setState(state);
            // Each pass sets a state and then prints the kind and priority the holder reports
            // afterwards.
            System.out.println("4. state: " + holder.getState().getClass().getSimpleName() + " " + holder.getState().priority);
        }

        CompatWrapper sender = new CompatWrapper(new ChannelMessenger());
        // The handler puts hello before the decoded text and replies in UTF-8, so the answer reads
        // hello, world.
        sender.setMessageHandler("greet", (message, reply) ->
                reply.reply(ByteBuffer.wrap(("hello, " + TextCodec.decode(message)).getBytes(UTF_8))));
        // The answer line prints from the reply callback, which ChannelTest expects to run before
        // send returns.
        sender.send("greet", ByteBuffer.wrap("world".getBytes(UTF_8)),
                reply -> System.out.println("5. answer: " + TextCodec.decode(reply)));
    }
}
