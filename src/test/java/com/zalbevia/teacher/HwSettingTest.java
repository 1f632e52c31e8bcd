/*
 * Checks the homework settings screen from two sides. One test publishes a homework, from login
 * through book, lesson and class choice, with all three toggles turned off, and reads it back from
 * the server. The other opens the settings screen directly for several homework types and checks
 * which rows show. rowWith only sees rows that are laid out, so lists are expanded or scrolled and
 * settled before it is used.
 */
package com.zalbevia.teacher;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.zalbevia.teacher.activity.BookDetailActivity;
import com.zalbevia.teacher.activity.BookListActivity;
import com.zalbevia.teacher.activity.HwPublishActivity;
import com.zalbevia.teacher.activity.SettingActivity;
import com.zalbevia.teacher.activity.TabActivity;
import com.zalbevia.teacher.response.vo.HwConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** A15: the homework settings chosen before publishing reach the published homework. */
public class HwSettingTest extends AccountJobTest {

    /**
     * The checkbox inside a settings row: the row id picks the row, and the checkbox id is the
     * same in every row.
     */
    private CheckBox toggle(int row) {
        return view(row).findViewById(R.id.item_setting_status);
    }

    /** The first row of the list on screen that holds a view with the id. */
    private View rowWith(ListView list, int id) {
        // Only the children laid out on screen are searched, not the adapter's items; the test
        // fails if none of them holds the id.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + id);
    }

    @Test
    public void chosenSettingsArePublishedWithTheHomework() throws Exception {
        loginToTabs();
        click(R.id.header_righttextbtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_publish_tingdu_img).performClick();
        waitFor(BookListActivity.class);
        ListView books = view(R.id.pulllistview);
        // The books list has header views, so its adapter is a wrapper, and the data has arrived
        // once the wrapped adapter has a row.
        until(() -> ((android.widget.HeaderViewListAdapter) books.getAdapter()).getWrappedAdapter().getCount() > 0);
        phone.settle(300);
        // The first book row comes after the header views, so the header count serves both as the
        // child index and as the position.
        books.performItemClick(books.getChildAt(books.getHeaderViewsCount()), books.getHeaderViewsCount(), 0);
        waitFor(BookDetailActivity.class);
        ExpandableListView lessons = view(R.id.bookdetail_listview);
        until(() -> lessons.getExpandableListAdapter() != null && lessons.getExpandableListAdapter().getGroupCount() > 0);
        // Expanding the first lesson group puts its checkboxes on screen where rowWith can find
        // them.
        lessons.expandGroup(0);
        phone.settle(300);
        rowWith(lessons, R.id.item_booktopic_checkbox).performClick();
        click(R.id.bookdetail_publish_btn);
        waitFor(HwPublishActivity.class);

        view(R.id.header_hwpublish_setting).performClick();
        waitFor(SettingActivity.class);
        // All three toggles start checked, and each is clicked once below to turn it off.
        assertEquals(Arrays.asList(true, true, true), Arrays.asList(toggle(R.id.setting_audioplay).isChecked(),
                toggle(R.id.setting_translate).isChecked(), toggle(R.id.setting_showOther).isChecked()));
        toggle(R.id.setting_audioplay).performClick();
        toggle(R.id.setting_translate).performClick();
        toggle(R.id.setting_showOther).performClick();
        phone.back();
        waitFor(HwPublishActivity.class);

        ((RatingBar) view(R.id.header_hwpublish_level)).setRating(3);
        ListView classes = view(R.id.hwpublish_classlistview);
        until(() -> classes.getAdapter().getCount() > classes.getHeaderViewsCount());
        // Scrolls to the first class row after the headers and settles, so rowWith finds it laid
        // out.
        classes.setSelection(classes.getHeaderViewsCount());
        phone.settle(300);
        rowWith(classes, R.id.item_classselect_left).findViewById(R.id.item_classselect_left).performClick();
        click(R.id.header_righttextbtn);
        // Publishing waits on a network reply, so the test waits for the success toast rather than
        // a fixed time.
        until(() -> "发布成功".equals(toast()));
        waitFor(TabActivity.class);

        // The first entry in class 1's homework list is taken as the homework just published.
        JsonObject hw = api("teacher/class/hw/list", "classId=1&pageSize=15&pageNumber=1")
                .getAsJsonArray("classHwList").get(0).getAsJsonObject().getAsJsonObject("homework");
        assertEquals("听读练习:Unit 1 Hello", hw.get("info").getAsString());
        // The three toggles turned off arrive as 2, 3 and 2.
        assertEquals(Arrays.asList(2, 3, 2), Arrays.asList(hw.get("playConfig").getAsInt(),
                hw.get("translateConfig").getAsInt(), hw.get("showOtherConfig").getAsInt()));
    }

    @Test
    public void typesElevenFiveAndThreeHidePlayAndTranslate() {
        phone.launch();
        HwConfig config = new HwConfig();
        config.translate = HwConfig.TRANS_NEVER;
        config.showOther = HwConfig.SHOWOTHER_HIDE;
        // Types 11, 5 and 3 must hide the play and translate rows and their tips; the other types
        // listed show them, and every type shows the show-other row.
        for (int type : new int[] {1, 4, 6, 9, 10, 11, 5, 3}) {
            SettingActivity.start(phone.top(), config, (byte) type);
            waitFor(SettingActivity.class);
            boolean shown = type != 11 && type != 5 && type != 3;
            assertEquals("type " + type, Arrays.asList(shown, shown, shown, shown, true),
                    Arrays.asList(view(R.id.setting_audioplay).isShown(), view(R.id.setting_translate).isShown(),
                            view(R.id.setting_audioplay_tip_container).isShown(),
                            view(R.id.setting_translate_tip_container).isShown(), view(R.id.setting_showOther).isShown()));
            // With translate set to never and show-other set to hide, only the play toggle is
            // checked, whatever the type.
            assertEquals(Arrays.asList(true, false, false), Arrays.asList(toggle(R.id.setting_audioplay).isChecked(),
                    toggle(R.id.setting_translate).isChecked(), toggle(R.id.setting_showOther).isChecked()));
            phone.back();
            // Waits until the settings screen is gone, so the next round's waitFor finds a new
            // one.
            until(() -> !(phone.top() instanceof SettingActivity));
        }
    }
}
