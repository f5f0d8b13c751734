/*
 * Tests D-pad focus in DBVerticalRecyclerView grids by sending key events through the activity's
 * ViewRootImpl, so keys pass the window's input stages instead of being handed to a view directly.
 * Each test builds one or two grids inside a DBFrameLayout content root, focuses an item, presses
 * keys and checks the selected position and which item holds focus. setUp zeroes LeanbackHelper's
 * time field so state left by an earlier test does not carry over.
 */
package com.dalsaria.palaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.palaemon.extent.LeanbackHelper;
import com.dalsaria.palaemon.layout.DBFrameLayout;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * D-pad keys go through the window's input stages (pre-IME, then focus navigation), as on a TV.
 */
@RunWith(RobolectricTestRunner.class)
public class PalaemonFocusTest {

    private Activity activity;
    private DBFrameLayout root;

    @Before
    public void setUp() {
        LeanbackHelper.getInstance().time = 0;
        // The window is given focus so key events are delivered to the view tree.
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        root = new DBFrameLayout(activity);
        activity.setContentView(root);
    }

    /** A grid of 50 px high focusable items, placed at top in the root layout. */
    private DBVerticalRecyclerView grid(final int items, int columns, int top) {
        DBVerticalRecyclerView grid = new DBVerticalRecyclerView(activity);
        // A generated id lets another grid route focus here through setFocusDownId or
        // setFocusUpId.
        grid.setId(View.generateViewId());
        grid.setNumColumns(columns);
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setFocusable(true);
                // Items are 50 px high, so a 200 px high grid shows four rows.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        // Grids are 300x200, so a grid at top 300 sits below one at top 0 with a 100 px gap.
        DBFrameLayout.LayoutParams lp = new DBFrameLayout.LayoutParams(300, 200);
        lp.topMargin = top;
        root.addView(grid, lp);
        // Idling the main looper runs the pending layout so items exist for findViewByPosition.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    private void press(int keyCode) {
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        // Each press sends a down and then an up event stamped with the same time, then idles the
        // looper so focus changes finish.
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(DBVerticalRecyclerView grid, int position) {
        // Gives null for a position that is not laid out.
        return grid.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void dpadDownMovesSelectionAndFocusDownTheGrid() {
        DBVerticalRecyclerView grid = grid(3, 1, 0);
        item(grid, 0).requestFocus();
        assertEquals(0, grid.getSelectedPosition());

        press(KeyEvent.KEYCODE_DPAD_DOWN);

        assertEquals(1, grid.getSelectedPosition());
        assertTrue(item(grid, 1).isFocused());
    }

    @Test
    public void downWithNothingBelowInAShortLastRowGoesToTheLastItem() {
        // Five items in three columns fill rows 0-2 and 3-4, so nothing sits below item 2 and down
        // goes to the last item, 4.
        DBVerticalRecyclerView grid = grid(5, 3, 0);
        item(grid, 2).requestFocus();

        press(KeyEvent.KEYCODE_DPAD_DOWN);

        assertEquals(4, grid.getSelectedPosition());
        assertTrue(item(grid, 4).isFocused());
    }

    @Test
    public void focusDownAndUpIdsRouteBetweenTwoGrids() {
        DBVerticalRecyclerView upper = grid(2, 1, 0);
        DBVerticalRecyclerView lower = grid(2, 1, 300);
        upper.setFocusDownId(lower.getId());
        lower.setFocusUpId(upper.getId());
        item(upper, 1).requestFocus();

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(item(lower, 0).isFocused());

        // Going back up lands on item 1, the item that held focus in the upper grid, rather than
        // item 0.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(item(upper, 1).isFocused());
    }

    @Test
    public void keyInsideTheKeyIntervalIsDropped() {
        DBVerticalRecyclerView grid = grid(3, 1, 0);
        // With a one-minute interval, the second press comes right after the first, so it falls
        // inside the interval and is dropped, and the selection moves only once.
        grid.setOnKeyInterval(60_000);
        item(grid, 0).requestFocus();

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);

        assertEquals(1, grid.getSelectedPosition());
        assertTrue(item(grid, 1).isFocused());
    }
}
