/* Stand-in for BaseRecyclerViewAdapterHelper 2.9 MultiItemEntity: an item that names its view type (only the members this app calls). */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
