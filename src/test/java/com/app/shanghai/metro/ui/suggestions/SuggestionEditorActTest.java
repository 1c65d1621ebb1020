/*
 * Tests the suggestion editor opened from the Mine tab, against a stub server that holds both the
 * app backend and an object store (OssOperations). pick writes a small PNG into the app's files
 * directory and answers the image picker with its file URI. The first test submits text, two types
 * and two images, and then checks the saved suggestion and the uploaded objects. The other two
 * switch to an unknown token in mid-test so that the server refuses, and check the alert's code
 * and that nothing was saved or uploaded.
 */
package com.app.shanghai.metro.ui.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import signin.SignInService;
import stubserver.AppBackend;
import stubserver.OssOperations;
import testsupport.Screens;
import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SuggestionEditorActTest {

    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<MainActivity> main;
    private SuggestionEditorAct editor;

    @Before
    public void open() throws Exception {
        SignInService.signIn("token-u1001");
        main = Screens.startMain();
        editor = Screens.openFromMineTab(main.get(), R.id.tv_suggestion, SuggestionEditorAct.class);
    }

    @After
    public void close() {
        // Takes MainActivity through pause, stop and destroy so that its lifecycle ends with the
        // test.
        main.pause().stop().destroy();
    }

    /** Taps the add-image control and answers the system picker with a small PNG of that colour. */
    private void pick(String name, int color) throws Exception {
        // A 40 by 30 RGB image in which only the top-left pixel is given the colour, so that files
        // of different colours have different bytes.
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(0, 0, color);
        File file = new File(editor.getFilesDir(), name);
        ImageIO.write(picture, "png", file);
        editor.findViewById(R.id.tv_add_image).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        // Robolectric runs no picker, so the result is delivered directly, with the written file's
        // URI as its data.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void suggestionWithImagesIsUploadedAndSaved() throws Exception {
        ((EditText) editor.findViewById(R.id.et_content)).setText(" 闸机扫码太慢 ");
        ((EditText) editor.findViewById(R.id.et_contact)).setText("13800000001");
        // Two type boxes are ticked, and the saved type joins their labels with a comma, ride
        // first.
        editor.findViewById(R.id.cb_type_ride).performClick();
        editor.findViewById(R.id.cb_type_other).performClick();
        pick("a.png", 0xFF0000);
        pick("b.png", 0x00FF00);
        assertEquals("已添加2张图片", ((TextView) editor.findViewById(R.id.tv_images)).getText().toString());

        editor.findViewById(R.id.tv_submit).performClick();
        // Uploading the images and saving the suggestion take several rounds on the server's
        // thread, so the loop settles up to 20 times and stops as soon as the editor is finishing.
        for (int i = 0; i < 20 && !editor.isFinishing(); i++) {
            Screens.settle();
        }

        assertTrue(editor.isFinishing());
        JsonArray saved = AppBackend.of(server.server).user("token-u1001").getAsJsonArray("suggestions");
        JsonObject suggestion = saved.get(saved.size() - 1).getAsJsonObject();
        // The content is saved with its leading and trailing spaces trimmed.
        assertEquals("闸机扫码太慢", suggestion.get("content").getAsString());
        assertEquals("乘车,其他", suggestion.get("type").getAsString());
        JsonArray keys = suggestion.getAsJsonArray("imgIdList");
        assertEquals(2, keys.size());
        // Each image gets its own key in imgIdList.
        assertNotEquals(keys.get(0), keys.get(1));
        byte[] first = OssOperations.of(server.server).objects().get(keys.get(0).getAsString());
        byte[] second = OssOperations.of(server.server).objects().get(keys.get(1).getAsString());
        // Each stored object is non-empty and the two differ, so each picture was uploaded under
        // its own key.
        assertTrue(first.length > 0 && second.length > 0 && !Arrays.equals(first, second));
    }

    @Test
    public void emptySuggestionIsRefusedAndARefusedOneShowsItsCode() throws Exception {
        editor.findViewById(R.id.tv_submit).performClick();
        // Empty content is refused with a toast before any request is sent.
        assertEquals("请填写意见内容", ShadowToast.getTextOfLatestToast());

        // Signing in with an unknown token makes the server refuse the next request, and the alert
        // then shows code 1002.
        SignInService.signIn("token-unknown");
        ((EditText) editor.findViewById(R.id.et_content)).setText("车厢太冷");
        editor.findViewById(R.id.tv_submit).performClick();
        Screens.settle();

        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1002"));
        assertFalse(editor.isFinishing());
        // The first user's record gains no suggestions field.
        assertFalse(AppBackend.of(server.server).user("token-u1001").has("suggestions"));
    }

    @Test
    public void aRefusedUploadTokenShowsItsCodeAndHidesTheLoading() throws Exception {
        ((EditText) editor.findViewById(R.id.et_content)).setText("车厢太冷");
        pick("c.png", 0x0000FF);
        // The unknown token is set after picking, so it is the request for an upload token that
        // gets refused.
        SignInService.signIn("token-unknown");
        editor.findViewById(R.id.tv_submit).performClick();
        Screens.settle();

        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1002"));
        // After the refusal no progress dialog is left showing, and the object store stays empty.
        assertNull(Screens.shown(ProgressDialog.class));
        assertTrue(OssOperations.of(server.server).objects().isEmpty());
    }
}
