/*
 * Checks under Robolectric on SDK 33 that each generated resource constant resolves to usable
 * content: non-blank strings and raw files, name-spelled colours, positive dimensions, layouts
 * inflating to FrameLayout, loadable drawables, styles whose window flags match their names, and
 * ids mapping back to their own names. Each test reflects over an R inner class, so new resources
 * are covered automatically, though two counts are fixed.
 */
package com.quamelia.banma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /**
     * Collects the id held by each public field of an R inner class; getInt(null) reads them as
     * static fields.
     */
    private static int[] ids(Class<?> type) throws IllegalAccessException {
        Field[] fields = type.getFields();
        int[] ids = new int[fields.length];
        for (int i = 0; i < fields.length; i++) ids[i] = fields[i].getInt(null);
        return ids;
    }

    @Test
    public void everyStringGivesItsText() throws Exception {
        for (int id : ids(R.string.class)) assertFalse(res.getString(id).trim().isEmpty());
        assertEquals("Banma", context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    @Test
    public void coloursSpelledInTheirNamesHaveThatValue() throws Exception {
        // Three alternatives with one capture group each: an uppercase six-digit hex suffix, a
        // two-digit lowercase grey level after black or gray, or a jz_ name ending in white, black
        // or transparent.
        Pattern hex = Pattern.compile(
                "_([0-9A-F]{6})$|(?:black|gray_?)([0-9a-f]{2})$|^jz_[a-z]+_(white|black|transparent)$");
        int spelled = 0;
        for (Field field : R.color.class.getFields()) {
            int colour = res.getColor(field.getInt(null), null);
            Matcher m = hex.matcher(field.getName());
            if (!m.find()) continue;
            // Hex cases are forced opaque: a suffix _FF8800 gives 0xFFFF8800, gray_33 repeats to
            // 333333 and gives 0xFF333333, transparent gives 0.
            int expected = m.group(1) != null ? 0xFF000000 | Integer.parseInt(m.group(1), 16)
                    : m.group(2) != null ? 0xFF000000 | Integer.parseInt(m.group(2).repeat(3), 16)
                    : m.group(3).equals("white") ? 0xFFFFFFFF : m.group(3).equals("black") ? 0xFF000000 : 0;
            assertEquals(field.getName(), expected, colour);
            spelled++;
        }
        // Exactly 15 colour names must spell a value, so this count changes when such a colour is
        // added or renamed.
        assertEquals(15, spelled);
        for (int id : ids(R.dimen.class)) assertTrue(res.getDimension(id) > 0);
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        for (int id : ids(R.layout.class)) {
            assertTrue(LayoutInflater.from(context).inflate(id, null) instanceof FrameLayout);
        }
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        for (int id : ids(R.drawable.class)) assertNotNull(res.getDrawable(id, null));
    }

    @Test
    public void everyStyleAppliesAsATheme() throws Exception {
        int[] attrs = {android.R.attr.windowIsFloating, android.R.attr.windowFullscreen};
        for (Field field : R.style.class.getFields()) {
            // A fresh theme per style keeps one style's attributes from leaking into the next
            // check.
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(field.getInt(null), true);
            TypedArray window = theme.obtainStyledAttributes(attrs);
            String name = field.getName().toLowerCase();
            // Styles without dialog or fullscreen in their name must leave the flag false; unset
            // flags default to false.
            assertEquals(name, name.contains("dialog"), window.getBoolean(0, false));
            assertEquals(name, name.contains("fullscreen"), window.getBoolean(1, false));
            window.recycle();
        }
    }

    @Test
    public void rawFilesOpenAndRead() throws Exception {
        for (int id : ids(R.raw.class)) {
            try (InputStream in = res.openRawResource(id)) {
                assertFalse(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().isEmpty());
            }
        }
    }

    @Test
    public void everyConstantNamesItsOwnResource() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(type.getSimpleName(), field.getName(), res.getResourceEntryName(id));
                count++;
            }
        }
        // Total constants across all R types, so any added or removed resource changes this
        // number.
        assertEquals(296, count);
    }
}
