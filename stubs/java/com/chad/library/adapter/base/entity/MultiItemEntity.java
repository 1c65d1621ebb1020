/*
 * Stands in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper,
 * not served by the registry): an item of a multi-type list.
 */
package com.chad.library.adapter.base.entity;

/** The view type of the item, as registered with BaseMultiItemQuickAdapter.addItemType. */
public interface MultiItemEntity {

    int getItemType();
}
