/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (not served by any registry): a list item
   that names the row type BaseMultiItemQuickAdapter lays it out with. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
