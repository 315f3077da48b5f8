/*
 * Drives MainActivity through Robolectric, with one freshly set-up activity per test from start().
 * The tests type into the four fields with fill, press buttons by id with click, and read the
 * results back with fields. Error and help messages are checked through popup, which inspects the
 * last PopupWindow the application shadow recorded. The three id arrays are indexed alike, so
 * position i pairs a field with its help image and its clear button.
 */
package lanvavio.fr.accudischarge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order matters: fill, fields and the pair loops all index these arrays, and the expected
     * strings list values in this same order.
     */
    private static final int[] FIELDS = {R.id.editText, R.id.editText2, R.id.editText3, R.id.editText4};
    private static final int[] HELP = {R.id.imgQuestion1, R.id.imgQuestion2, R.id.imgQuestion3, R.id.imgQuestion4};
    private static final int[] CLEAR = {R.id.delButton1, R.id.delButton2, R.id.delButton3, R.id.delButton4};
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a device getCurrentFocus() returns the focused field; Robolectric needs to be told.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
    }

    /**
     * Needs at least four values, since fewer throw ArrayIndexOutOfBoundsException; any extra
     * values are ignored.
     */
    private void fill(String... values) {
        for (int i = 0; i < 4; i++)
            ((TextView) activity.findViewById(FIELDS[i])).setText(values[i]);
    }

    private String[] fields() {
        String[] values = new String[4];
        for (int i = 0; i < 4; i++)
            values[i] = ((TextView) activity.findViewById(FIELDS[i])).getText().toString();
        return values;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** The latest popup, checked to be showing and to hold the text myPopup looked up. */
    private PopupWindow popup(int idText) {
        // Only the most recently shown popup is seen, so callers dismiss each one before the next
        // click. Otherwise a click that opens no popup would still pass on the stale one that is
        // still showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(idText));
        return popup;
    }

    @Test
    public void startShowsFieldsButtonsAndActionBar() {
        for (int i = 0; i < 4; i++) {
            assertNotNull(activity.findViewById(FIELDS[i]));
            assertNotNull(activity.findViewById(HELP[i]));
            assertNotNull(activity.findViewById(CLEAR[i]));
        }
        assertNotNull(activity.findViewById(R.id.imageButton));
        assertNotNull(activity.findViewById(R.id.imageButton2));
        assertTrue(activity.getActionBar().isShowing());
        // A RoboMenu is passed so that onCreateOptionsMenu can be called directly and its item
        // read back by id.
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("About", menu.findItem(R.id.action_settings).getTitle());
    }

    @Test
    public void calculateFillsTheOtherTwoFromEachPair() {
        // The values fit each other, since 5 = 0.5 × 10 and 2.5 = 5 × 0.5, so any two of them
        // determine the other two.
        String[] all = {"10", "5", "0.5", "2.5"};
        // Loops over the six unordered pairs of fields; the message first,second names the pair
        // that failed.
        for (int first = 0; first < 4; first++) {
            for (int second = first + 1; second < 4; second++) {
                String[] given = {"", "", "", ""};
                given[first] = all[first];
                given[second] = all[second];
                fill(given);
                click(R.id.imageButton);
                // Given fields are rewritten too, which is why "10" comes back as "10.0".
                assertEquals(first + "," + second, "[10.0, 5.0, 0.5, 2.5]", Arrays.toString(fields()));
            }
        }
    }

    @Test
    public void calculateRejectsBadInputAndKeepsFields() {
        for (String bad : new String[] {"0", "."}) {
            for (int field = 0; field < 4; field++) {
                String[] given = {"", "", "", ""};
                given[field] = bad;
                // The partner field is taken cyclically, so field 3 pairs with field 0. This gives
                // exactly two inputs, so the popup comes from the bad value and not from the
                // count.
                given[(field + 1) % 4] = "2";
                fill(given);
                click(R.id.imageButton);
                popup(R.id.txtPopupNegativeParams).dismiss();
                assertEquals(Arrays.toString(given), Arrays.toString(fields()));
            }
        }
        // Three filled fields and then a single one cover the two count errors; the last popup is
        // left open because no check follows it.
        fill("1", "2", "3", "");
        click(R.id.imageButton);
        popup(R.id.txtPopupTropParams).dismiss();
        assertEquals("[1, 2, 3, ]", Arrays.toString(fields()));
        fill("", "", "3", "");
        click(R.id.imageButton);
        popup(R.id.txtPopupMoinsParams);
        assertEquals("[, , 3, ]", Arrays.toString(fields()));
    }

    @Test
    public void helpButtonsShowTheirPopupAndBackClosesIt() {
        int[] texts = {R.id.txtOhm, R.id.txtVolt, R.id.txtAmp, R.id.txtWatt};
        for (int i = 0; i < 4; i++) {
            click(HELP[i]);
            PopupWindow popup = popup(texts[i]);
            LinearLayout layout = (LinearLayout) popup.getContentView();
            // Assumes the control that closes the popup is the layout's last child.
            layout.getChildAt(layout.getChildCount() - 1).performClick();
            assertFalse(popup.isShowing());
        }
    }

    @Test
    public void clearAllEmptiesTheFourFields() {
        fill("1", "2", "3", "4");
        click(R.id.imageButton2);
        assertEquals("[, , , ]", Arrays.toString(fields()));
    }

    @Test
    public void eachClearButtonEmptiesOnlyItsField() {
        for (int i = 0; i < 4; i++) {
            String[] expected = {"1", "2", "3", "4"};
            fill(expected);
            click(CLEAR[i]);
            expected[i] = "";
            assertEquals(Arrays.toString(expected), Arrays.toString(fields()));
        }
    }

    @Test
    public void aboutMenuShowsTheVersion() throws Exception {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        TextView version = popup(R.id.txtPopupAboutVersion).getContentView().findViewById(R.id.txtPopupAboutVersion);
        // The version name comes from the package manager, so the check follows whatever the build
        // declares.
        String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertTrue(version.getText().toString().contains(name));
    }

    @Test
    public void hideSoftKeyboardHidesIt() {
        TextView field = activity.findViewById(R.id.editText);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft input is shown first, so the later false check proves that hideSoftKeyboard
        // changed it.
        imm.showSoftInput(field, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        OhmLaw.hideSoftKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
