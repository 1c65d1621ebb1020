/*
 * Stands in for ConvenientBanner 2.x (com.bigkoo:convenientbanner, not served by the registry):
 * the page click listener.
 */
package com.bigkoo.convenientbanner.listener;

/** Told the position (in the data list) of the page that was tapped. */
public interface OnItemClickListener {

    void onItemClick(int position);
}
