/*
 * Stands in for ConvenientBanner 2.x (com.bigkoo:convenientbanner, not served by the registry):
 * the page holder interface, members the app calls only.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes one banner page's view and fills it with the page's data. */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
