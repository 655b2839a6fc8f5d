/*
 * Robolectric tests of the 首页 tab and the rankings screen, run on a tall w360dp-h1400dp screen.
 * homePage finds the home fragment of a new main screen and waits until its banner pager and both
 * recommendation rows exist. The tests then tap carousel pages, grid cells and links, and read the
 * started intents through next. The ranking tests first seed or prune the server's practice
 * records, then open RankinglistActivity and switch segments by tapping children of
 * segment_control. After each switch, shownList waits for the visible page's list to reach a given
 * row count.
 */
package com.belrario.optionalexam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrario.optionalexam.ui.PubWebViewActivity;
import com.belrario.optionalexam.ui.VideoPlayBackWebViewActivity;
import com.belrario.optionalexam.ui.home.activity.ClassroomSearchActivity;
import com.belrario.optionalexam.ui.home.activity.RankinglistActivity;
import com.belrario.optionalexam.ui.home.fragment.HomeFragment;
import com.belrario.optionalexam.ui.main.IndexActivity;
import com.belrario.utils.widget.WheelView.WheelView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import mainremote.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页 tab: carousel, recommendations, search, and the rankings with the points details.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTest extends AppTest {
    /** The home page of a freshly opened main screen, once its recommendations are shown. */
    private View homePage() throws Exception {
        IndexActivity index = open(IndexActivity.class, null);
        HomeFragment home = null;
        // The last HomeFragment in the manager's list wins. If none is found, home stays null and
        // getView throws.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        final View page = home.getView();
        final RecyclerView rows = (RecyclerView) page.findViewById(R.id.rv_recommend);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getChildCount counts the rows that are laid out, so both recommendation rows
                // must fit, which the tall qualifier allows. The banner's first child must also be
                // a ViewPager with an adapter before the carousel can be read.
                return rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2
                        && ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0) instanceof ViewPager
                        && ((ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0)).getAdapter() != null;
            }
        });
        return page;
    }

    private static String cellName(GridView grid, int position) {
        // A null convertView makes the adapter inflate a new cell, so the name comes from the
        // adapter's data for that position, not from the on-screen grid.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.tv_name)).getText().toString();
    }

    private Intent next() {
        // Reads the application's queue, so starts from any screen are seen. Each call takes one
        // intent off the queue, so calls must follow the starts in order.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsCarouselAndRecommendationsThatOpenTheirCourses() throws Exception {
        loginAs("100001");
        View page = homePage();
        ViewPager carousel = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        // the advert of course 15 is taken down
        assertEquals(3, carousel.getAdapter().getCount());
        GridView videos = (GridView) page.findViewById(R.id.gv_video);
        GridView images = (GridView) page.findViewById(R.id.gv_imgTx);
        assertEquals(4, videos.getAdapter().getCount());
        assertEquals("新人入职必修课", cellName(videos, 0));
        assertEquals(4, images.getAdapter().getCount());
        assertEquals("新房签约流程详解", cellName(images, 0));

        // Tapping the first carousel page opens its course in the video web view. The trailing &
        // in the check stops a longer id such as 210 from matching.
        carousel.getChildAt(0).performClick();
        Intent advert = next();
        assertEquals(VideoPlayBackWebViewActivity.class.getName(), advert.getComponent().getClassName());
        assertTrue(advert.getStringExtra("url").contains("courseId=21&"));

        // Item 1 of the image grid, with position and id both 1, opens course 18.
        images.performItemClick(null, 1, 1);
        Intent course = next();
        assertEquals(VideoPlayBackWebViewActivity.class.getName(), course.getComponent().getClassName());
        assertTrue(course.getStringExtra("url").contains("courseId=18&"));
    }

    @Test
    public void lookMoreOpensSearchFilteredToItsType() throws Exception {
        loginAs("100001");
        View page = homePage();
        // Each look-more link starts the search with its content type as screenType.
        page.findViewById(R.id.tv_video_lookmore).performClick();
        Intent videos = next();
        assertEquals(ClassroomSearchActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("视频", videos.getStringExtra("screenType"));
        page.findViewById(R.id.tv_imgtx_lookmore).performClick();
        Intent images = next();
        assertEquals("图文", images.getStringExtra("screenType"));
        // the search opens straight on its results page
        ClassroomSearchActivity search = open(ClassroomSearchActivity.class, images);
        assertEquals(1, ((ViewPager) search.findViewById(R.id.vp_search)).getCurrentItem());

        // The ranking link is checked only for the screen it starts; that screen's content is
        // tested below.
        page.findViewById(R.id.tv_rankinglist).performClick();
        assertEquals(RankinglistActivity.class.getName(), next().getComponent().getClassName());
    }

    private ListView shownList(Activity a, final int count) throws Exception {
        // A one-element array lets the anonymous Callable hand back the list it found, since it
        // can capture only final locals.
        final ListView[] found = new ListView[1];
        final Activity screen = a;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Fragment> pages = ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments();
                // getFragments may return null before any fragment is added, and its entries may
                // be null, so both cases are guarded.
                for (Fragment f : pages == null ? new ArrayList<Fragment>() : pages) {
                    // The fragment with the user-visible hint set and a view is the page on show.
                    // If several match, the last one wins.
                    if (f != null && f.getUserVisibleHint() && f.getView() != null) {
                        found[0] = (ListView) f.getView().findViewById(R.id.listView);
                    }
                }
                // The condition holds only when that page's list has an adapter with exactly count
                // rows, so a previous page's list keeps the wait going.
                return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() == count;
            }
        });
        return found[0];
    }

    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsBoardRanksActiveUsersByPointsAndMarksOwnRow() throws Exception {
        loginAs("100001");
        RankinglistActivity screen = open(RankinglistActivity.class, null);
        ListView list = shownList(screen, 4);
        // 赵敏 has left the company and is not ranked
        assertEquals("王强", rowText(list, 0, R.id.tv_name));
        // Points are shown as plain numbers, highest first: 64 above 55.
        assertEquals("64", rowText(list, 0, R.id.tv_integral));
        assertEquals("张伟", rowText(list, 1, R.id.tv_name));
        assertEquals("55", rowText(list, 1, R.id.tv_integral));
        assertEquals("李娜", rowText(list, 2, R.id.tv_name));
        // Row 1 is the signed-in user's own row, with a light grey 0xFFF1F1F1 background and a
        // visible crown. Row 0 stays white.
        View own = list.getAdapter().getView(1, null, list);
        assertEquals(0xFFF1F1F1, ((ColorDrawable) own.findViewById(R.id.layout_integralboard).getBackground()).getColor());
        assertEquals(View.VISIBLE, own.findViewById(R.id.img_crown).getVisibility());
        View other = list.getAdapter().getView(0, null, list);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) other.findViewById(R.id.layout_integralboard).getBackground()).getColor());
    }

    private void answeredToday(String empNumber, int count) {
        // points equals count, errCount is 0 and createtime is now, so the record counts among
        // today's answers.
        server.list("practiceRecords").add(new JSONObject().fluentPut("empNumber", empNumber)
                .fluentPut("count", count).fluentPut("errCount", 0).fluentPut("points", count).fluentPut("createtime", Server.now()));
    }

    @Test
    public void answerBoardRanksTodaysAnswersAndShowsOff() throws Exception {
        loginAs("100001");
        answeredToday("20150001", 5);
        answeredToday("20260002", 12);
        RankinglistActivity screen = open(RankinglistActivity.class, null);
        // Waiting for the points board first ensures the screen has loaded before the segment
        // switch.
        shownList(screen, 4);
        ((ViewGroup) screen.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        ListView list = shownList(screen, 2);
        // Only today's answers rank this board, giving two rows: 12 above 5.
        assertEquals("李娜", rowText(list, 0, R.id.tv_name));
        assertEquals("12", rowText(list, 0, R.id.tv_integral));
        assertEquals("5", rowText(list, 1, R.id.tv_integral));
        // 70 answered in all: more than 李娜 (32) and 陈静 (0), not more than 王强 (70)
        View board = (View) list.getParent().getParent();
        // The prompts sit in the list's grandparent. Beating 2 of the 3 others is about 66.7%,
        // shown as 67.
        assertEquals("累积答题 70 题", ((TextView) board.findViewById(R.id.tv_prompt1)).getText().toString());
        assertEquals("击败全集团 67% 用户", ((TextView) board.findViewById(R.id.tv_prompt2)).getText().toString());

        // The share link's query carries the login id, the total, the percent and type 4. The web
        // screen opens under the 分享 title and loads exactly that link.
        board.findViewById(R.id.layout_flaunt).performClick();
        Intent share = next();
        assertEquals(PubWebViewActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("https://api.example/ssk_resource/share/toSharePage.html?empNo=100001&total=70&percent=67&type=4",
                share.getStringExtra("url"));
        PubWebViewActivity web = open(PubWebViewActivity.class, share);
        assertEquals("分享", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(share.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void answerBoardWithoutAnyAnswerHasNothingToShowOff() throws Exception {
        loginAs("100002");
        // Iterator.remove drops every practice record of 20260002 during the loop, which a
        // for-each loop could not do.
        for (Iterator<Object> it = server.list("practiceRecords").iterator(); it.hasNext(); ) {
            if ("20260002".equals(((JSONObject) it.next()).getString("empNumber"))) {
                it.remove();
            }
        }
        // With only this record left for today, the board lists a single row.
        answeredToday("20150001", 5);
        RankinglistActivity screen = open(RankinglistActivity.class, null);
        shownList(screen, 4);
        ((ViewGroup) screen.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        ListView list = shownList(screen, 1);
        View board = (View) list.getParent().getParent();
        // With no answers to show off, the flaunt tap shows a toast and starts no screen.
        board.findViewById(R.id.layout_flaunt).performClick();
        assertEquals("未产生最高成绩", lastToast());
        assertNull(next());
    }

    @Test
    public void pickingAnotherMonthReloadsPointsDetails() throws Exception {
        loginAs("100001");
        final RankinglistActivity screen = open(RankinglistActivity.class, null);
        shownList(screen, 4);
        ((ViewGroup) screen.findViewById(R.id.segment_control)).getChildAt(2).performClick();
        // Segment 2 shows the points details; here 55 is both the accumulated and the remaining
        // total.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "55".equals(((TextView) screen.findViewById(R.id.tv_accumulative_numer)).getText().toString());
            }
        });
        assertEquals("55", ((TextView) screen.findViewById(R.id.tv_surplus_numer)).getText().toString());

        screen.findViewById(R.id.layout_select_date).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((WheelView) screen.findViewById(R.id.year)).setCurrentItem(2026 - 1990);
        ((WheelView) screen.findViewById(R.id.month)).setCurrentItem(10);
        // The year wheel index is the year minus 1990, and month index 10 is the eleventh month,
        // matching the 11月 label asserted below. 确定 then reloads the list for that month.
        screen.findViewById(R.id.tv_determines).performClick();
        final ListView list = shownList(screen, 2);
        // Row 1's time is polled because the row count alone could match the previous month's
        // list.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowText(list, 1, R.id.tv_time).startsWith("2026-11");
            }
        });
        assertEquals("11月", ((TextView) screen.findViewById(R.id.tv_month)).getText().toString());
        // Row 0 is a practice record: 15 answered and 12 right, worth +12 points.
        assertEquals("练习答题15题，答对12题", rowText(list, 0, R.id.tv_descs));
        assertEquals("+12", rowText(list, 0, R.id.tv_score));
        assertEquals("2026-11-05 20:10:00", rowText(list, 1, R.id.tv_time));
    }
}
