/*
 * Lets the user write a suggestion and attach images, then hands everything to the injected
 * presenter. Each picked image is copied from its content URI into the app cache so it has a plain
 * file path, and an ImageItem for that file is appended to images. submit trims the text, stops on
 * an empty text, joins the labels of the checked type boxes with commas, and sends an empty
 * address. When the presenter reports success through showMessage, the message is shown and the
 * screen closes.
 */
package com.app.shanghai.metro.ui.suggestions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.shanghai.library.imagepicker.bean.ImageItem;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Writing a suggestion: its text, a contact, and the images picked for it; an empty text is
 * refused. The presenter uploads the images and saves the suggestion.
 */
public class SuggestionEditorAct extends BaseActivity implements SuggestionContract.View {

    private static final int REQUEST_IMAGE = 1;

    /**
     * Filled by SuggestionEditorAct_MembersInjector; setPresenter dereferences it, so injection
     * must happen before setPresenter is called.
     */
    SuggestionPresenter presenter;

    /** The images to send with the suggestion. */
    final ArrayList<ImageItem> images = new ArrayList<>();
    private EditText etContent;
    private EditText etContact;
    private ViewGroup layTypes;
    private TextView tvImages;

    @Override
    public int getContentLayout() {
        return R.layout.activity_suggestion_editor;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.core_suggestion));
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        etContent = findViewById(R.id.et_content);
        etContact = findViewById(R.id.et_contact);
        layTypes = findViewById(R.id.lay_types);
        tvImages = findViewById(R.id.tv_images);
        findViewById(R.id.tv_add_image).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE));
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests, cancelled picks, and results that carry no URI.
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The name uses the current count, so picks become suggestion_0.jpg, suggestion_1.jpg and
        // so on; an existing cache file with the same index is overwritten.
        File file = new File(getCacheDir(), "suggestion_" + images.size() + ".jpg");
        // try-with-resources closes both streams, whether the copy finishes or fails.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a copy failure the item is not added, so images and the counter text stay
            // unchanged.
            showMsg(e.toString());
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        images.add(item);
        // The text gets the new count as its format argument, e.g. 2 after the second successful
        // pick.
        tvImages.setText(getString(R.string.core_images_added, images.size()));
    }

    void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMsg(getString(R.string.core_suggestion_empty));
            return;
        }
        StringBuilder types = new StringBuilder();
        // Every child of lay_types is cast to CheckBox, so any other kind of child there throws
        // ClassCastException.
        for (int i = 0; i < layTypes.getChildCount(); i++) {
            CheckBox type = (CheckBox) layTypes.getChildAt(i);
            if (type.isChecked()) {
                // The comma is skipped before the first checked label, so checking A and C gives
                // "A,C"; with none checked the string is empty.
                types.append(types.length() == 0 ? "" : ",").append(type.getText());
            }
        }
        // The contact is trimmed like the text but may be empty; the live images list is passed.
        presenter.submit(content, etContact.getText().toString().trim(), types.toString(), "", images);
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
        // Only this success callback closes the screen, after the message is shown.
        finish();
    }
}
