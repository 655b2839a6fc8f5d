/*
 * Bridges script in a WebView to the app: each @JavascriptInterface method packs its arguments
 * into an event object and posts it on the default EventBus, so the page never touches views
 * directly. Share, back, curriculum share, video play and lecturer details all become WebViewEvent
 * instances told apart by their type value, and the comment request becomes a
 * CurriculumCommentEvent. Nothing is returned to the page, and no state is kept apart from the
 * lazily created shared instance.
 */
package com.belrario.optionalexam.ui.home.utils;

import android.webkit.JavascriptInterface;

import com.belrario.optionalexam.ui.home.event.CurriculumCommentEvent;
import com.belrario.optionalexam.ui.home.event.WebViewEvent;

import de.greenrobot.event.EventBus;

public class InJavaScript {

    private static InJavaScript instance;

    /**
     * Creates the instance on the first call, and later calls return that same object.
     */
    public static InJavaScript getInstance(){
        if(instance == null){
            instance = new InJavaScript();
        }
        return instance;
    }

    /**
     * The WebView calls these methods on its own bridge thread, not the UI thread. EventBus
     * subscribers that use plain onEvent therefore also run on that thread.
     */
    @JavascriptInterface
    public void runOnAndroidShare(String title, String content, String targetUrl, int type){
        WebViewEvent webViewEvent = new WebViewEvent();
        webViewEvent.setTitle(title);
        webViewEvent.setContent(content);
        webViewEvent.setUrl(targetUrl);
        webViewEvent.setType(type);
        EventBus.getDefault().post(webViewEvent);
    }

    @JavascriptInterface
    public void runOnAndroidBack(){
        WebViewEvent webViewEvent = new WebViewEvent();
        webViewEvent.setType(4);
        EventBus.getDefault().post(webViewEvent);
    }

    @JavascriptInterface
    public void runOnAndroidShareCurriculum(String title, String courseContent, String courseCover, String link){
        WebViewEvent webViewEvent = new WebViewEvent();
        webViewEvent.setTitle(title);
        webViewEvent.setContent(courseContent);
        webViewEvent.setImage(courseCover);
        // The page passes only a path in link, and it is appended straight to the fixed host to
        // form an absolute share address. The link must start with a slash or it would run into
        // the host name.
        webViewEvent.setUrl("https://coa.example" + link);
        webViewEvent.setType(5);
        EventBus.getDefault().post(webViewEvent);
    }

    @JavascriptInterface
    public void runOnAndroidComment(String courseId, String categoryId, String chapterId) {
        CurriculumCommentEvent curriculumCommentEvent = new CurriculumCommentEvent();
        curriculumCommentEvent.setCategoryId(categoryId);
        curriculumCommentEvent.setChapterId(chapterId);
        curriculumCommentEvent.setCourseId(courseId);
        EventBus.getDefault().post(curriculumCommentEvent);
    }

    @JavascriptInterface
    public void runOnAndroidVideoPlay() {
        WebViewEvent webViewEvent = new WebViewEvent();
        webViewEvent.setType(6);
        EventBus.getDefault().post(webViewEvent);
    }

    @JavascriptInterface
    public void runOnAndroidLecturerDetails(String lecturerId) {
        WebViewEvent webViewEvent = new WebViewEvent();
        // Only id and type are set here, and the other WebViewEvent fields keep their default
        // values.
        webViewEvent.setId(lecturerId);
        webViewEvent.setType(7);
        EventBus.getDefault().post(webViewEvent);
    }
}
