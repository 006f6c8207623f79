/*
 * Extends TagGroup with a checked state kept in each BaseEntity's select flag.
 * setOnTagClickListener wraps the caller's listener. A click toggles the tag, clears all the
 * others first in single-choice mode, redraws the list through super.setTags and then notifies the
 * caller. The getters read the select flags back from the same list.
 */
package com.talrolor.ticket.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.weight.TagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag group whose tags can be checked: one at a time (single choice, the default) or several.
 */
public class TicketTagGroup extends TagGroup {
    private boolean singleChoice = true;
    /**
     * Holds the same list instance passed to setTags, so the checked state lives on the caller's
     * own entities.
     */
    private List<BaseEntity> tags = new ArrayList<>();

    public TicketTagGroup(Context context) {
        super(context);
    }

    public TicketTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    @Override
    public void setTags(List<BaseEntity> tags) {
        // Null becomes an empty list, so the getters and the click loop never iterate over null.
        this.tags = tags == null ? new ArrayList<BaseEntity>() : tags;
        super.setTags(tags);
    }

    @Override
    public void setOnTagClickListener(final OnTagClickListener listener) {
        super.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(BaseEntity item) {
                // Read before the single-choice loop clears the flags. If it were read afterwards,
                // a checked tag would read as unchecked and a click could never uncheck it.
                boolean select = !item.isSelect();
                if (singleChoice) {
                    for (BaseEntity tag : tags) {
                        tag.setSelect(false);
                    }
                }
                item.setSelect(select);
                // Sets the same list again to redraw every tag with its new state.
                TicketTagGroup.super.setTags(tags);
                if (listener != null) {
                    listener.onTagClick(item);
                }
            }
        });
    }

    /** Index of the first checked tag, -1 if none. */
    public int getCheckedTagIndex() {
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * In multi-choice mode this returns only the first checked tag, and getCheckedList returns all
     * of them.
     */
    public BaseEntity getChecked() {
        int index = getCheckedTagIndex();
        return index < 0 ? null : tags.get(index);
    }

    public List<BaseEntity> getCheckedList() {
        List<BaseEntity> checked = new ArrayList<>();
        for (BaseEntity tag : tags) {
            if (tag.isSelect()) {
                checked.add(tag);
            }
        }
        return checked;
    }
}
