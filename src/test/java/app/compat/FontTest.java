/*
 * Tests font matching and typeface creation through CompatWrapper under Robolectric. They check
 * which FontInfo or FileResource is picked for a style, that provider fonts and family resources
 * give a typeface only when a usable file exists, and that the cache directory holds no temporary
 * files afterwards.
 */
package app.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;

import fontcache.TypefaceSupport;
import fontmatch.FontStyleExtractor;
import fontprovider.FontInfo;
import fontres.FamilyResource;
import fontres.FileResource;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static FontInfo font(int weight, boolean italic) {
        return new FontInfo(null, weight, italic);
    }

    @Test
    public void closestEntryFollowsTheScore() {
        CompatWrapper wrapper = new CompatWrapper();
        FontInfo regular = font(400, false);
        FontInfo bold = font(700, false);
        // Style 1 picks the 700 entry over 400, and below it picks an italic 700 over a plain 600.
        assertSame(bold, wrapper.findBestFont(1, new FontInfo[] {regular, bold}));
        FontInfo boldItalic = font(700, true);
        assertSame(boldItalic, wrapper.findBestFont(1, new FontInfo[] {font(600, false), boldItalic}));
        FontInfo light = font(300, false);
        // Style 0 picks 300 over 500; an empty array gives null.
        assertSame(light, wrapper.findBestFont(0, new FontInfo[] {light, font(500, false)}));
        assertNull(wrapper.findBestFont(0, new FontInfo[0]));
        FileResource italic = new FileResource("i", 400, true, 0);
        FileResource[] files = {new FileResource("r", 400, false, 0), italic};
        // Extractor kind 1 scores FileResource entries, and style 2 picks the italic file of equal
        // weight.
        assertSame(italic, CompatWrapper.findClosestEntry(files, 2, new FontStyleExtractor(1)));
    }

    @Test
    public void typefaceFromProviderFonts() throws Exception {
        File file = File.createTempFile("font", ".ttf");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        CompatWrapper wrapper = new CompatWrapper();
        FontInfo[] fonts = {new FontInfo(Uri.fromFile(file), 400, false)};
        // One readable file gives a typeface; an empty font array or a missing file both give
        // null.
        assertNotNull(wrapper.createFromFontFamilies(context, fonts, 0));
        assertNull(wrapper.createFromFontFamilies(context, new FontInfo[0], 0));
        FontInfo[] missing = {new FontInfo(Uri.fromFile(new File(file.getPath() + ".missing")), 400, false)};
        assertNull(wrapper.createFromFontFamilies(context, missing, 0));
        // An empty cache directory shows that any temporary copy is removed on both success and
        // failure.
        assertArrayEquals(new String[0], context.getCacheDir().list());
    }

    @Test
    public void typefaceFromFamilyResource() {
        Resources resources = context.getResources();
        int id = android.R.drawable.ic_delete;
        FamilyResource family = new FamilyResource(new FileResource[] {new FileResource("delete", 400, false, id)});
        CompatWrapper wrapper = new CompatWrapper(0);
        Typeface typeface = wrapper.createFromFontInfo(context, family, resources, 0);
        assertNotNull(typeface);
        // The wrapper's delegate is expected to be a map that now holds the family as a value.
        assertTrue(((Map<?, ?>) wrapper.delegate).containsValue(family));
        // The typeface is expected in the cache under the key from resource id, name delete,
        // cookie 0 and style 0.
        assertSame(typeface, TypefaceSupport.cache.get(TypefaceSupport.createResourceKey(resources, id, "delete", 0, 0)));
        // A family with no entries gives null.
        assertNull(wrapper.createFromFontInfo(context, new FamilyResource(new FileResource[0]), resources, 0));
        assertArrayEquals(new String[0], context.getCacheDir().list());
    }
}
