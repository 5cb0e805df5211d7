/*
 * Builds the tab row with a config naming the title view and the selected and unselected colours,
 * plus an adapter that binds each title and records taps. One test checks that the first tab
 * starts selected and that a tap moves the colour and reaches onItemClick. The other changes a
 * title in the backing list and checks that notifyDataChanged redraws it without adding tabs. A
 * plain Application is configured so the app's own application class is not created.
 */
package com.zhengsr.ixsatro.view.flow;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velbera.truckmarket.R;
import com.zhengsr.ixsatro.view.adapter.TabFlowAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ixsatro.config.TabConfig;

/** The tab row of the list screens: one tab per title, the chosen one in the selected colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabVpFlowLayoutTest {

    /**
     * Positions passed to onItemClick, in tap order.
     */
    private final List<Integer> clicked = new ArrayList<>();
    /**
     * Kept so a test can call notifyDataChanged after changing titles.
     */
    private TabFlowAdapter<String> adapter;

    private TabVpFlowLayout build(List<String> titles) {
        TabVpFlowLayout layout = new TabVpFlowLayout(RuntimeEnvironment.getApplication());
        TabConfig.Builder builder = new TabConfig.Builder();
        // The text id tells the layout which child view to colour; blue marks the selected tab,
        // grey the others.
        builder.setTextId(R.id.tv_item_title).setSelectedColor(Color.BLUE).setUnSelectColor(Color.GRAY);
        layout.setTabConfig(builder.build());
        // Each tab is inflated from this layout and its title set in bindView.
        adapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title, titles) {
            @Override
            public void bindView(View view, String title, int position) {
                setText(view, R.id.tv_item_title, title);
            }

            @Override
            public void onItemClick(View view, String title, int position) {
                clicked.add(position);
            }
        };
        // The config is set before the adapter, so the tabs are coloured as they are added.
        layout.setAdapter(adapter);
        return layout;
    }

    private TextView title(TabVpFlowLayout layout, int index) {
        // Tabs are the layout's direct children, in title order.
        return layout.getChildAt(index).findViewById(R.id.tv_item_title);
    }

    @Test
    public void firstTabStartsSelectedAndATapMovesTheSelection() {
        TabVpFlowLayout layout = build(Arrays.asList("待审核", "已通过"));
        // Before any tap, tab 0 is blue and tab 1 grey.
        assertEquals(Color.BLUE, title(layout, 0).getCurrentTextColor());
        assertEquals(Color.GRAY, title(layout, 1).getCurrentTextColor());

        // A tap on tab 1 both reports position 1 and swaps the colours.
        layout.getChildAt(1).performClick();

        assertEquals(Arrays.asList(1), clicked);
        assertEquals(Color.GRAY, title(layout, 0).getCurrentTextColor());
        assertEquals(Color.BLUE, title(layout, 1).getCurrentTextColor());
    }

    @Test
    public void changedTitlesShowAfterNotify() {
        // A mutable copy, so a title can be changed in place after building.
        List<String> titles = new ArrayList<>(Arrays.asList("审核中", "已驳回"));
        TabVpFlowLayout layout = build(titles);
        titles.set(1, "已驳回(3)");

        // Needed for the new title to show; changing the list alone does not redraw.
        adapter.notifyDataChanged();

        assertEquals("已驳回(3)", title(layout, 1).getText().toString());
        // Still two tabs, so notifying rebinds rather than appends.
        assertEquals(2, layout.getChildCount());
    }
}
