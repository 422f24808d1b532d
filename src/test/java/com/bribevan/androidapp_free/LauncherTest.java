/*
 * Checks the app's navigation under Robolectric: the launcher list in Main, Favorites filled from
 * the star action on a screen, and the settings screen. Settings changes are stored and relaunch
 * Main. Screens started one after another share the same preferences, which is how a star or a
 * number format set on one screen shows up on the next. The private helpers reach the settings
 * fragment and click a preference by its key.
 */
package com.bribevan.androidapp_free;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.ActionMenuItemView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static android.content.Context.MODE_PRIVATE;
import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher, Favorites and Settings, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void everyRowOpensTheScreenItNames() throws Exception {
        Main main = start(Main.class);
        ExpandableListView list = main.findViewById(R.id.expandableListView);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        // The launcher has 9 groups, and each child row is a map whose NAME value is the label
        // shown.
        assertEquals(9, rows.getGroupCount());
        PackageManager packages = main.getPackageManager();
        int opened = 0;
        for (int group = 0; group < rows.getGroupCount(); group++) {
            // A group is expanded first so that its children get flat positions, which
            // performItemClick needs.
            list.expandGroup(group);
            for (int child = 0; child < rows.getChildrenCount(group); child++) {
                // Group and child are packed into the position form and then turned into the flat
                // index of the visible list.
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
                list.performItemClick(null, flat, 0);
                // getNextStartedActivity takes the intent off the queue, so each pass sees only
                // the screen that its own click started.
                ComponentName screen = shadowOf(main).getNextStartedActivity().getComponent();
                String label = ((Map<?, ?>) rows.getChild(group, child)).get("NAME").toString();
                // A row's label must equal the manifest label of the activity it opens, and the
                // class name in the message points to any mismatch.
                assertEquals(screen.getClassName(), label, packages.getActivityInfo(screen, 0).loadLabel(packages).toString());
                opened++;
            }
        }
        // 77 rows across the 9 groups, each opened exactly once.
        assertEquals(77, opened);
    }

    @Test
    public void aStarredScreenIsListedInFavoritesAndOpensFromThere() {
        Favorites favorites = start(Favorites.class);
        // An empty favorites list shows the txt_fav message in txt_action.
        assertEquals(favorites.getString(R.string.txt_fav), text(favorites, R.id.txt_action));

        Temperature temperature = start(Temperature.class);
        ((ActionMenuItemView) temperature.findViewById(R.id.action_fav)).performClick();

        // A new Favorites instance reads the star that Temperature stored.
        favorites = start(Favorites.class);
        ListView list = favorites.findViewById(R.id.listView);
        assertEquals(1, list.getCount());
        // The row shows the screen's label, and clicking the row starts Temperature.
        assertEquals("Temperature", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        list.performItemClick(null, 0, 0);
        assertEquals(Temperature.class.getName(), shadowOf(favorites).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aChangedNumberFormatChangesHowAScreenShowsItsResult() {
        // Under the German locale, the device's own number format groups thousands with dots.
        DataStorage screen = start(DataStorage.class);
        pick(screen, R.id.opt_u, 7);
        type(screen, R.id.txt_v, "1");
        // the device's own format: 1 GiB = 1.048.576 KiB
        assertEquals("1.048.576", text(screen, 4));

        TaskSettings settings = start(TaskSettings.class);
        ((ListPreference) settingsFragment(settings).findPreference("format")).setValue("2");
        // Setting format 2 restarts the app at Main, so screens opened afterwards use the new
        // format.
        Intent relaunch = shadowOf(settings).getNextStartedActivity();
        assertEquals(Main.class.getName(), relaunch.getComponent().getClassName());

        // A fresh DataStorage reads the new format and groups with commas despite the German
        // locale.
        screen = start(DataStorage.class);
        pick(screen, R.id.opt_u, 7);
        type(screen, R.id.txt_v, "1");
        assertEquals("1,048,576", text(screen, 4));
    }

    @Test
    public void theDecimalPlacesDialogStoresItsChoice() {
        TaskSettings settings = start(TaskSettings.class);
        PreferenceFragment fragment = settingsFragment(settings);
        clickPreference(fragment, "decimal_place");
        // The dialog is the latest one shown, and clicking list position 2 picks two decimal
        // places.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        idle();
        // The count is stored as dpv in saved_data, and 6 is only the fallback when nothing was
        // stored, so reading 2 shows that the write took place.
        assertEquals(2, settings.getSharedPreferences("saved_data", MODE_PRIVATE).getInt("dpv", 6));
        // Saving also restarts the app at Main, just as the format change does.
        assertEquals(Main.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // A fresh settings screen shows the stored choice as the preference summary.
        assertEquals("2", settingsFragment(start(TaskSettings.class)).findPreference("decimal_place").getSummary());
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        TaskSettings settings = start(TaskSettings.class);
        clickPreference(settingsFragment(settings), "menu_about");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The about dialog's message holds the app name and its version.
        assertEquals("Math Tools 1.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    private static PreferenceFragment settingsFragment(TaskSettings settings) {
        // The preferences live in a PreferenceFragment placed at R.id.prefFragment in the settings
        // layout.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.prefFragment);
    }

    private static void clickPreference(PreferenceFragment fragment, String key) {
        PreferenceScreen screen = fragment.getPreferenceScreen();
        screen.onItemClick(null, null, positionOf(screen, key), 0);
        idle();
    }

    private static int positionOf(PreferenceScreen screen, String key) {
        // Walks the root adapter, whose items may include entries that are not Preference objects,
        // and returns the first position whose key matches.
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            Object item = screen.getRootAdapter().getItem(i);
            if (item instanceof android.preference.Preference && key.equals(((android.preference.Preference) item).getKey())) {
                return i;
            }
        }
        // A missing key fails the test with the key in the message, instead of clicking the wrong
        // row.
        throw new AssertionError("no preference " + key);
    }
}
