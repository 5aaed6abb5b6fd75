/*
 * Checks the theme's resources from inside its own package under Robolectric. It asserts that
 * every id in R's color, drawable, dimen and string classes resolves to its own name and loads. It
 * also asserts that the permission V1 leads back to this package with the app_name label and the
 * icon drawable, and that chosen state lists pick the expected drawable for given states. The res
 * and pkg fields come from the test application's context. shown performs the state-list lookup
 * for the last test.
 */
package com.welvorix.kakaotalk.allyouneedis.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();
    /**
     * pkg is the Java package of R, so every resource name compared below must carry that same
     * prefix.
     */
    private final String pkg = R.class.getPackage().getName();

    @Test
    public void everyIdOfRNamesAResourceOfItsTypeThatLoads() throws Exception {
        for (Class<?> type : new Class<?>[] {R.color.class, R.drawable.class, R.dimen.class, R.string.class}) {
            // getFields lists the public fields, and getInt(null) reads them as statics.
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // Comparing with the full package:type/entry name catches an id that points at
                // another type or entry; for example, field icon in R.drawable must give
                // pkg:drawable/icon.
                assertEquals(pkg + ":" + type.getSimpleName() + "/" + field.getName(), res.getResourceName(id));
                if (type == R.color.class) {
                    // Colours and dimensions get no assertion: the call throws if the resource
                    // cannot be loaded, and that fails the test.
                    res.getColor(id, null);
                } else if (type == R.drawable.class) {
                    assertNotNull(field.getName(), res.getDrawable(id, null));
                } else if (type == R.dimen.class) {
                    res.getDimension(id);
                } else {
                    assertNotNull(field.getName(), res.getString(id));
                }
            }
        }
    }

    @Test
    public void thePermissionLeadsToThisPackageWithItsLabelAndIcon() throws Exception {
        PackageManager pm = context.getPackageManager();
        assertEquals(pkg, pm.getPermissionInfo(Manifest.permission.V1, 0).packageName);
        ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
        assertEquals(res.getString(R.string.app_name), app.loadLabel(pm).toString());
        // app.icon holds a resource id, so it is compared with the R id itself rather than with a
        // loaded drawable.
        assertEquals(R.drawable.icon, app.icon);
    }

    @Test
    public void stateListsShowTheDrawableOfTheirState() {
        int pressed = android.R.attr.state_pressed;
        int focused = android.R.attr.state_focused;
        int enabled = android.R.attr.state_enabled;
        assertEquals(R.drawable.thm_btn_add_friend_p, shown(R.drawable.thm_btn_add_friend, pressed));
        assertEquals(R.drawable.thm_btn_add_friend_n, shown(R.drawable.thm_btn_add_friend));
        assertEquals(R.drawable.thm_tab_chatting_icon_p,
                shown(R.drawable.thm_tab_chatting_icon, android.R.attr.state_selected));
        // Pressed alone does not meet the selected item, so the tab icon falls through to its _n
        // drawable.
        assertEquals(R.drawable.thm_tab_chatting_icon_n, shown(R.drawable.thm_tab_chatting_icon, pressed));
        int send = R.drawable.thm_btn_groupcall_send_selector;
        // A state list takes the first item whose states are all met, so focused plus pressed
        // returns f_p only if that item comes before the items for focused or pressed alone.
        assertEquals(R.drawable.btn_groupcall_send_f_p, shown(send, focused, pressed));
        assertEquals(R.drawable.btn_groupcall_send_f, shown(send, focused));
        assertEquals(R.drawable.btn_groupcall_send_p, shown(send, pressed));
        assertEquals(R.drawable.btn_groupcall_send_n, shown(send));
        // With no state, the done icon shows the disabled drawable, and adding enabled switches it
        // to bar_icon_check.
        assertEquals(R.drawable.bar_icon_check_disable, shown(R.drawable.thm_action_bar_done_button_icon));
        assertEquals(R.drawable.bar_icon_check, shown(R.drawable.thm_action_bar_done_button_icon, enabled));
    }

    /**
     * state goes straight to setState, so it holds the positive attribute ids of the states that
     * are on; an empty varargs means no state at all.
     */
    private int shown(int stateList, int... state) {
        Drawable drawable = res.getDrawable(stateList, null);
        drawable.setState(state);
        // getCurrent is the item chosen by the last setState, and the id it was created from is
        // compared with the expected R drawable id.
        return shadowOf(drawable.getCurrent()).getCreatedFromResId();
    }
}
