/*
 * Joins the suggestion editor screen to its presenter. The view only receives the server's
 * confirmation text.
 */
package com.app.shanghai.metro.ui.suggestions;

import com.app.shanghai.library.imagepicker.bean.ImageItem;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;

import java.util.ArrayList;

public interface SuggestionContract {

    interface View extends BaseView {
        /** The server took the suggestion; msg is its confirmation. */
        void showMessage(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * selectedTypeList is one string; the editor passes the checked type labels joined with
         * commas.
         */
        abstract void submit(String content, String contact, String selectedTypeList, String address, ArrayList<ImageItem> images);
    }
}
