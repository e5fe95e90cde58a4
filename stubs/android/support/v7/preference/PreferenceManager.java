// Stand-in for the support preference library's PreferenceManager, written from its callers in this app.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the default SharedPreferences and inflates preference XML: each element below the root
 * becomes a preference, its tag a class of this package or a fully qualified class name.
 */
public class PreferenceManager {

    private final Context context;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    /** The preferences file "<package>_preferences", the same one the framework's manager uses. */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Builds the preferences the XML resource names, in order. */
    public List<Preference> inflate(int xmlRes) {
        List<Preference> preferences = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int depth = -1;
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if (depth < 0) {
                    depth = parser.getDepth();
                    continue;
                }
                String name = parser.getName();
                String className = name.indexOf('.') < 0 ? Preference.class.getPackage().getName() + "." + name : name;
                preferences.add((Preference) Class.forName(className)
                        .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot inflate preference XML " + context.getResources().getResourceName(xmlRes), e);
        } finally {
            parser.close();
        }
        return preferences;
    }
}
