/*
 * Robolectric tests that check the generated R class against the resources it names. Each id field
 * must resolve to a resource with the same type and entry name. Each id must also be found in at
 * least one inflated layout. The theme_info XML's attributes must yield the theme strings.
 */
package night.christmas.merry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdInRNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                String name = field.getName();
                // Styleable classes hold int[] arrays of attribute ids and int index fields, so
                // only the index fields are resolved here.
                if (type == R.styleable.class) {
                    if (field.getType() == int.class) {
                        // Index fields are named after their array plus an underscore, so
                        // ThemeInfo_author gives the array name ThemeInfo.
                        String styleable = name.substring(0, name.indexOf('_'));
                        int[] attrs = (int[]) R.styleable.class.getField(styleable).get(null);
                        // The field's value is an index into that array, and the attribute id
                        // found there must resolve to attr/ followed by the suffix after the
                        // underscore.
                        int attr = attrs[field.getInt(null)];
                        assertEquals(name, "attr/" + name.substring(styleable.length() + 1),
                                res.getResourceTypeName(attr) + "/" + res.getResourceEntryName(attr));
                    }
                } else {
                    int id = field.getInt(null);
                    assertEquals(name, type.getSimpleName() + "/" + name,
                            res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
                }
            }
        }
    }

    @Test
    public void layoutsInflateWithTheirViews() throws Exception {
        List<View> layouts = new ArrayList<>();
        for (Field layout : R.layout.class.getFields()) {
            // Layouts are inflated without a parent so each returns its own root view to search.
            layouts.add(LayoutInflater.from(context).inflate(layout.getInt(null), null));
        }
        for (Field field : R.id.class.getFields()) {
            int id = field.getInt(null);
            // Passes if any inflated layout holds a view with this id; the field name labels a
            // failure.
            assertTrue(field.getName(), layouts.stream().anyMatch(view -> view.findViewById(id) != null));
        }
    }

    @Test
    public void themeInfoReadsTheThemesStrings() throws Exception {
        XmlResourceParser parser = res.getXml(R.xml.theme_info);
        // Skips to the first start tag so the attribute set describes the root element's
        // attributes.
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        TypedArray info = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.ThemeInfo);
        assertEquals(res.getString(R.string.theme_id), info.getString(R.styleable.ThemeInfo_id));
        assertEquals(res.getString(R.string.theme_author), info.getString(R.styleable.ThemeInfo_author));
        assertEquals(res.getString(R.string.theme_title), info.getString(R.styleable.ThemeInfo_name));
        // Recycling returns the TypedArray after use, and its values must not be read after this.
        info.recycle();
    }
}
