package com.mellalor.wekeyapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.mellalor.common.webview.WebActivity;
import com.mellalor.wekeyapp.databinding.FeedbackActivityBinding;
import com.mellalor.wekeyapp.feature.about.AboutActivity;
import com.mellalor.wekeyapp.feature.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import standin.StandInServer;

/** The WeKey side screens: feedback with a picture, about, the web page. */
@RunWith(RobolectricTestRunner.class)
public class WeKeyScreensTest {

    /**
     * Reads the whole response body as one string: the \\A delimiter matches only at the start of
     * input, so next() returns everything, and an empty body makes next() throw.
     */
    private static String get(String url) throws Exception {
        return new Scanner(new URL(url).openStream()).useDelimiter("\\A").next();
    }

    @Test
    public void feedbackWithAPictureReachesTheServer() throws Exception {
        String url = StandInServer.start();
        System.setProperty("wekey.baseUrl", url);
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        FeedbackActivityBinding b = screen.getMBinding();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker drops clicks in its first 600 ms
        // Clicking the first child of the picture row must open the picture selector activity,
        // which the next line checks.
        b.llPic.getChildAt(0).performClick();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the picker hands back the picked picture
        File picture = new File(screen.getCacheDir(), "shot.png");
        // A few known bytes are written so the uploaded copy can be compared byte for byte at the
        // end.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Calls the selector's registered result listener directly, as if the user had picked this
        // one file, without driving the selector screen.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(List.of(LocalMedia.generateLocalMedia(picture.getPath(), "image/png"))));
        // The counter reads one picture out of four.
        assertEquals("图片 (1/4)", b.tvSelectCount.getText().toString());
        b.etContent.setText("It froze");
        // "It froze" is 8 characters, so the length counter shows 8 of 500.
        assertEquals("8/500", b.tvLen.getText().toString());
        // Real time, not looper time, passes before the submit click.
        Thread.sleep(600);
        b.btnSubmit.performClick();

        JsonArray sent = null;
        for (int i = 0; i < 200 && (sent = JsonParser.parseString(get(url + "stand-in/feedback")).getAsJsonArray()).size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        JsonObject feedback = sent.get(0).getAsJsonObject();
        assertEquals("It froze", feedback.get("content").getAsString());
        // The picture URL the server recorded is fetched, and it must return exactly the bytes
        // written to shot.png.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), new URL(feedback.getAsJsonArray("pictures").get(0).getAsString()).openStream().readAllBytes());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The label must equal the version string exactly, with no prefix or suffix.
        assertEquals("1.58.2", about.getMBinding().tvVersion.getText().toString());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView met in child order, or
     * null when the subtree holds none; a view that is not a group ends the loop at once.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theWebScreenLoadsThePageAndShowsItsTitle() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("KEY_WEB_URLA", "https://www.product.example/help")).setup().get();
        // The WebView is found inside the binding's content layout by walking its children.
        WebView page = webView(web.getMBinding().contentLayout);
        assertEquals("https://www.product.example/help", shadowOf(page).getLastLoadedUrl());
        // Fires the title callback on the chrome client the activity installed, as a page load
        // would, and the title must then appear in the action bar.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Help");
        assertEquals("Help", web.getSupportActionBar().getTitle().toString());
    }
}
