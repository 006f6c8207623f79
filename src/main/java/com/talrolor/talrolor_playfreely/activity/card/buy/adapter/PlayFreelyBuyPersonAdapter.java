/*
 * Lists the people added to a purchase, one row per PersonEntity. Each row shows the name and the
 * ID number after UnitUtils.ID2cipher has processed it. Tapping a row's delete icon removes that
 * row from the adapter and then hands the removed entity to the registered itemClickListener.
 */
package com.talrolor.talrolor_playfreely.activity.card.buy.adapter;

import android.view.View;
import android.widget.ImageView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.UnitUtils;
import com.arnaya.user.manage.entity.PersonEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlayFreelyBuyPersonAdapter extends BaseQuickAdapter<PersonEntity, BaseViewHolder> {

    public PlayFreelyBuyPersonAdapter(int layoutResId, List<PersonEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PersonEntity item) {
        helper.setText(R.id.play_freely_name, item.getName());
        // The ID number is shown only after it passes through UnitUtils.ID2cipher, not as the raw
        // value.
        helper.setText(R.id.play_freely_id, UnitUtils.ID2cipher(item.getId_number()));

        ((ImageView)helper.getView(R.id.play_freely_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row is bound. After an
                // earlier removal shifts the rows, a captured position would point at the wrong
                // person.
                remove(helper.getLayoutPosition());
                // The listener runs after the row has already left the adapter.
                // setItemClickListener has to be called before any delete tap, because the field
                // is used here without a check.
                itemClickListener.clickDelete(item);

            }
        });
    }
    private itemClickListener    itemClickListener;

    public void setItemClickListener(itemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * This is the callback that receives each person the user deletes from the list.
     */
    public interface itemClickListener{

        void clickDelete(PersonEntity personEntity);
    }

}
