/*
 * Checks that a list-type BottomSheetFragment with outside-touch and back-key cancelling turned
 * off keeps its list, its non-cancelable dialog and its item listener across an activity
 * recreation, and that its bottom button removes it. After recreate the sheet is looked up again
 * by its tag. The main looper is idled after each step so that fragment transactions and dialog
 * posts have run before the checks.
 */
package com.belrario.optionalexam;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ListView;

import com.belrario.utils.widget.bottomSheet.BottomSheetFragment;
import com.belrario.utils.widget.bottomSheet.model.IBottomSheetViewData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BottomSheetTest extends AppTest {

    private static IBottomSheetViewData item(final String text) {
        return new IBottomSheetViewData() {
            @Override
            public CharSequence getBottomSheetViewText() {
                return text;
            }
        };
    }

    @Test
    public void listSheetThatCannotBeCancelledOutlivesARotation() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // One-element array, so the listener lambda can record which fragment it was called with.
        final BottomSheetFragment[] picked = new BottomSheetFragment[1];
        BottomSheetFragment sheet = new BottomSheetFragment.Builder(screen.get(), (i, fragment) -> picked[0] = fragment)
                .setIType(BottomSheetFragment.Builder.ITYPE_LIST_WITH_BOTTM_BUTTON)
                .setCanceledOnTouchOutside(false).setCanceledonKeyBack(false).create();
        sheet.setListData(Arrays.asList(item("销售岗"), item("租赁岗")));
        sheet.show(screen.get().getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored sheet is a new instance, so it is fetched by the tag that was given to
        // show.
        BottomSheetFragment shown = (BottomSheetFragment) screen.get().getSupportFragmentManager().findFragmentByTag("sheet");
        Dialog dialog = shown.getDialog();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(com.belrario.utils.R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // Back is sent as a down and up pair; with back cancelling off, the dialog must still be
        // showing afterwards.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        // Clicks the text view of the second row (position 1); the listener must report the
        // restored instance, not the sheet built before recreate.
        list.getAdapter().getView(1, null, list).findViewById(com.belrario.utils.R.id.tv_name).performClick();
        assertSame(shown, picked[0]);
        dialog.findViewById(com.belrario.utils.R.id.tv_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("sheet"));
    }
}
