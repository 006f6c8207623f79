/*
 * Binds each person entry to a list row showing the name and the ID number passed through
 * UnitUtils.ID2cipher, and gives each row a delete icon. Tapping delete removes the row at its
 * current layout position and then hands the removed entity to the registered listener.
 */
package com.talrolor.venue.activity.card.buy.adapter;

import android.view.View;
import android.widget.ImageView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.UnitUtils;
import com.arnaya.user.manage.entity.PersonEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BuyPersonAdapter extends BaseQuickAdapter<PersonEntity, BaseViewHolder> {

    /**
     * Set through setItemClickListener; it receives each entity right after its row leaves the
     * list.
     */
    private itemClickListener itemClickListener;

    public BuyPersonAdapter(int layoutResId, List<PersonEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PersonEntity item) {
        helper.setText(R.id.play_freely_name, item.getName());
        helper.setText(R.id.play_freely_id, UnitUtils.ID2cipher(item.getId_number()));
        ImageView view = helper.getView(R.id.play_freely_delete);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so rows
                // removed earlier do not point this at the wrong entry.
                remove(helper.getLayoutPosition());
                itemClickListener.clickDelete(item);
            }
        });
    }

    public void setItemClickListener(itemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface itemClickListener {
        void clickDelete(PersonEntity item);
    }
}
