/*
 * Stands in for ConvenientBanner 2.x (com.bigkoo:convenientbanner, not served by the registry):
 * the holder factory, members the app calls only.
 */
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each banner page. */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
