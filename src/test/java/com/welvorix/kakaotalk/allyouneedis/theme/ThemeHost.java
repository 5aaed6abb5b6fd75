/*
 * Finds the package that declares the permission Manifest.permission.V1 and loads that package's
 * resources through the package manager. It then prints the package's label, two fixed strings and
 * each resource named in the names system property. run drives the whole flow. read tries each
 * name against four resource types in turn and formats every match. Drawables go to drawable,
 * which for a state list prints each state set together with the entry name of the resource that
 * item was created from.
 */
package com.welvorix.kakaotalk.allyouneedis.theme;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stand-in for the host chat app, not a test: it finds the theme through the permission
 * that the theme declares, opens its resources and prints what it reads by name, as the host
 * does. Start: mvn -q test -Dtest=ThemeHost -Dnames=name,name,...
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeHost {
    @Test
    public void run() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The package is found only through whoever declares the permission, so a theme under any
        // package name is picked up; getPermissionInfo throws NameNotFoundException when no
        // installed package declares it.
        String pkg = pm.getPermissionInfo(Manifest.permission.V1, 0).packageName;
        Resources res = pm.getResourcesForApplication(pkg);
        System.out.println("theme: " + pkg + " (" + pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)) + ")");
        for (String name : new String[] {"theme_title", "meta_data"}) {
            // These two names are read without a check: getIdentifier returns 0 for a missing name
            // and getString then throws, so the run fails if the theme lacks either one.
            System.out.println(name + ": " + res.getString(res.getIdentifier(name, "string", pkg)));
        }
        // Splitting on commas with the whitespace around them turns " a , b" into a and b. An
        // empty or missing property gives one empty string, which the isEmpty check skips, as it
        // does for the gap in "a,,b".
        for (String name : System.getProperty("names", "").trim().split("\\s*,\\s*")) {
            if (!name.isEmpty()) {
                System.out.println(name + ": " + read(res, pkg, name));
            }
        }
    }

    private static String read(Resources res, String pkg, String name) {
        List<String> found = new ArrayList<>();
        // One name may exist under several types, and every match is kept, so a name that is both
        // a colour and a string prints as two parts joined by "; ".
        for (String type : new String[] {"color", "drawable", "dimen", "string"}) {
            int id = res.getIdentifier(name, type, pkg);
            if (id == 0) {
                continue;
            }
            switch (type) {
                case "color":
                    // %08X prints the ARGB int as eight hex digits, so 0xFFFF0000 shows as colour
                    // #FFFF0000 and the alpha byte is always printed.
                    found.add(String.format("colour #%08X", res.getColor(id, null)));
                    break;
                case "drawable":
                    found.add(drawable(res, res.getDrawable(id, null)));
                    break;
                case "dimen":
                    // getDimension converts the value to pixels with the display metrics, so a dp
                    // value prints already scaled by density.
                    found.add("dimen " + res.getDimension(id) + "px");
                    break;
                default:
                    found.add("string " + res.getString(id));
            }
        }
        return found.isEmpty() ? "not in this theme" : String.join("; ", found);
    }

    private static String drawable(Resources res, Drawable drawable) {
        StringBuilder text = new StringBuilder(drawable.getClass().getSimpleName());
        if (drawable instanceof StateListDrawable) {
            StateListDrawable list = (StateListDrawable) drawable;
            for (int i = 0; i < list.getStateCount(); i++) {
                List<String> states = new ArrayList<>();
                for (int state : list.getStateSet(i)) {
                    // A negative entry in a state set means the state must be absent, so
                    // -state_pressed prints as !state_pressed; its name is looked up in the system
                    // resources rather than the theme's.
                    states.add((state < 0 ? "!" : "") + Resources.getSystem().getResourceEntryName(Math.abs(state)));
                }
                // The Robolectric shadow records the resource id each drawable was inflated from,
                // which names the item's target instead of only its class.
                int from = shadowOf(list.getStateDrawable(i)).getCreatedFromResId();
                text.append(", ").append(states).append(" -> ").append(res.getResourceEntryName(from));
            }
        }
        return text.toString();
    }
}
