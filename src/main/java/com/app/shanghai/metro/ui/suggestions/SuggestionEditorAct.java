package com.app.shanghai.metro.ui.suggestions;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.shanghai.library.imagepicker.bean.ImageItem;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;

import java.util.ArrayList;

/**
 * Writing a suggestion: its text, a contact, and the images picked for it; an empty text is
 * refused. The presenter uploads the images and saves the suggestion.
 */
public class SuggestionEditorAct extends BaseActivity implements SuggestionContract.View {

    SuggestionPresenter presenter;

    /** The images to send with the suggestion. */
    final ArrayList<ImageItem> images = new ArrayList<>();
    private EditText etContent;
    private EditText etContact;
    private ViewGroup layTypes;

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
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {
    }

    void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMsg(getString(R.string.core_suggestion_empty));
            return;
        }
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < layTypes.getChildCount(); i++) {
            CheckBox type = (CheckBox) layTypes.getChildAt(i);
            if (type.isChecked()) {
                types.append(types.length() == 0 ? "" : ",").append(type.getText());
            }
        }
        presenter.submit(content, etContact.getText().toString().trim(), types.toString(), "", images);
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
        finish();
    }
}
