/*
 * Binds one order-detail row per member, showing the member's name and position, the price with an
 * optional coupon line, and a pager of that member's codes with left and right arrows. The map
 * keys is shared across all binds and holds each row's saved page, keyed by layout position. The
 * field currentItemPosition names the one active row. Only page changes in the active row write
 * the static memPos and qrcodePos, flag that code as selected and recycler, and post it on
 * EventBus. A checkbox click expands or collapses a row, resets the flags on all codes and calls
 * notifyDataSetChanged, so every row is bound again from keys.
 */
package com.talrolor.activities.adapter;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.MembersBean;
import com.talrolor.activities.bean.QrcodeUrlsBean;
import com.talrolor.activities.weight.ScrollerViewpager;
import com.talrolor.library.utils.DoubleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActivitiesOrderDetailMembersAdapter extends BaseQuickAdapter<MembersBean, BaseViewHolder> {

    /**
     * Holds the filtered code list of the row bound most recently. Each convert reassigns it, so
     * the page listener captures the row's own list in rowBanners instead of reading this field
     * later.
     */
    private List<QrcodeUrlsBean> banners;

    /**
     * Callback that takes a member row position and a code page position; setListener stores it in
     * change.
     */
    public interface SelectChange {
        public void change(int memPos, int qrcodePos);
    }

    private SelectChange change;

    public void setListener(SelectChange change) {
        this.change = change;
    }

    private int pagePosition = 0;
    /**
     * Maps a row's layout position to the last page index saved for that row; a missing key is
     * read as page 0. onPageSelected writes entries, and a checkbox click writes 0 for a row that
     * has no entry. Entries outlive rebinds because they are keyed by position, not by view.
     */
    Map<Integer, Integer> keys = new HashMap<>();
    Map<Integer, ZxCodePagerAdapter> maps = new HashMap<>();

    private boolean isFlag = false;
    ZxCodePagerAdapter adapter;
    double price;
    private int order_id;
    private int currentItemPosition = 0;
    /**
     * These are static, so every instance of this adapter shares them; both stay -1 until a page
     * is selected in the active row.
     */
    public static int memPos = -1;
    public static int qrcodePos = -1;
    private List<MembersBean> data;

    public ActivitiesOrderDetailMembersAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ActivitiesOrderDetailMembersAdapter(List<MembersBean> data) {
        super(data);
    }

    /**
     * price is the per-member amount shown in every row, and order_id is passed to each row's
     * pager adapter together with the member id.
     */
    public ActivitiesOrderDetailMembersAdapter(int layoutResId, List<MembersBean> data, double price, int order_id) {
        super(layoutResId, data);
        this.price = price;
        this.order_id = order_id;
        this.data = data;
    }


    /**
     * Sets the row label to the saved page plus one over the count of all codes, filtered or not;
     * for example, saved page 2 of 4 codes gives "3/4".
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MembersBean item) {
        TextView num = helper.getView(R.id.num);
        final TextView mActivityTips = helper.getView(R.id.activity_tips);
        TextView namebottom = helper.getView(R.id.namebottom);
        if (keys.containsKey(helper.getLayoutPosition())) {
            num.setText((keys.get(helper.getLayoutPosition()) + 1) + "/" + getData().get(helper.getLayoutPosition()).getQrcode_urls().size());
        } else {
            num.setText("1" + "/" + getData().get(helper.getLayoutPosition()).getQrcode_urls().size());
        }

        // With a discount code the coupon line shows the amount taken off, price - price * rate;
        // for example, a price of 100 at a rate of 0.2 shows 20. Without a code the coupon line is
        // cleared and the price is set.
        if (getData().get(helper.getLayoutPosition()).getDiscount_codes_info().getCode() == null) {
            helper.setText(R.id.discountCoupon, "");
            helper.setText(R.id.relation, mContext.getResources().getString(R.string.yuan) + String.valueOf(price));
        } else {
            helper.setText(R.id.discountCoupon, "优惠券     —" + mContext.getResources().getString(R.string.yuan) + String.valueOf(DoubleUtils.bigDecimal(price - price * getData().get(helper.getLayoutPosition()).getDiscount_codes_info().getDiscount_rate())));
            helper.setText(R.id.relation, mContext.getResources().getString(R.string.yuan) + String.valueOf(DoubleUtils.bigDecimal(price)));
        }

        num.setText(((keys.get(helper.getLayoutPosition()) == null ? 1 : (keys.get(helper.getLayoutPosition()) + 1)) + "/" + getData().get(helper.getLayoutPosition()).getQrcode_urls().size()));

        final CheckBox mCheckBox = helper.getView(R.id.checkBox);
        RelativeLayout mLeft = helper.getView(R.id.left);
        RelativeLayout mRight = helper.getView(R.id.right);
        // Only a count of exactly one hides the arrows; any other count, zero included, shows
        // them.
        if (getData().get(helper.getLayoutPosition()).getQrcode_urls().size() == 1) {
            mLeft.setVisibility(View.GONE);
            mRight.setVisibility(View.GONE);
        } else {
            mLeft.setVisibility(View.VISIBLE);
            mRight.setVisibility(View.VISIBLE);
        }


        final TextView codeType = helper.getView(R.id.codeType);
        // Row 0 in a list of 3 gives "1/3人  " followed by the name.
        helper.setText(R.id.name, (helper.getLayoutPosition() + 1) + "/" + getData().size() + "人  " + getData().get(helper.getLayoutPosition()).getName());
        final LinearLayout childLayout = helper.getView(R.id.childLayout);
        // banners is rebuilt on every bind and drops codes with status 5 or 6. Page indexes in the
        // pager therefore count filtered codes, while the label and the arrows index the
        // unfiltered getQrcode_urls(); the two match only when nothing is filtered.
        banners = new ArrayList<>();

        // A null or empty code list leaves banners empty, and the branch below then hides both the
        // checkbox and the child layout for this row.
        if(data.get(helper.getLayoutPosition()).getQrcode_urls()==null||data.get(helper.getLayoutPosition()).getQrcode_urls().size()==0){
            //为空  不添加

        }else {
            for (int i = 0; i < data.get(helper.getLayoutPosition()).getQrcode_urls().size(); i++) {
                if (data.get(helper.getLayoutPosition()).getQrcode_urls().get(i).getStatus() == 5||data.get(helper.getLayoutPosition()).getQrcode_urls().get(i).getStatus() == 6 ) {

                } else {
                    banners.add(data.get(helper.getLayoutPosition()).getQrcode_urls().get(i));
                }
            }
        }


        final ScrollerViewpager viewpager = helper.getView(R.id.viewpager);

        // A new pager adapter is built on every bind from the host's support fragment manager, so
        // mContext must be an AppCompatActivity or the cast throws. setAdapter(null) detaches the
        // previous adapter first, and setId gives each row's pager its own nonzero id, position +
        // 1.
        adapter = new ZxCodePagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), banners, order_id, data.get(helper.getLayoutPosition()).getId());
        viewpager.setAdapter(null);
        viewpager.setAdapter(adapter);
        viewpager.setId(helper.getLayoutPosition() + 1);
        if (banners.size() != 0) {
            // An expanded row becomes the active row. Its type badge is coloured by the type of
            // the first unfiltered code (1 against any other value) and shows that code's name.
            if (data.get(helper.getLayoutPosition()).isUnfold()) {
                currentItemPosition = helper.getLayoutPosition();

                childLayout.setVisibility(View.VISIBLE);
                if (data.get(helper.getLayoutPosition()).getQrcode_urls().get(0).getQrcode_type() == 1) {
                    codeType.setBackgroundColor(Color.parseColor("#FF1F2DB4"));
                } else {
                    codeType.setBackgroundColor(Color.parseColor("#FF0E8684"));
                }
                codeType.setText(data.get(helper.getLayoutPosition()).getQrcode_urls().get(0).getName());
            } else {
                childLayout.setVisibility(View.GONE);
            }
            mCheckBox.setVisibility(View.VISIBLE);
            // Restores the saved page so that a rebind after notifyDataSetChanged keeps the page
            // the user left.
            if (keys.containsKey(helper.getLayoutPosition())) {
                viewpager.setCurrentItem(keys.get(helper.getLayoutPosition()));
                isFlag = false;
            } else {
                viewpager.setCurrentItem(0);
                isFlag = false;
            }
        } else {
            mCheckBox.setVisibility(View.GONE);
            childLayout.setVisibility(View.GONE);
        }
        namebottom.setText(data.get(helper.getLayoutPosition()).getName());
        // The checkbox state mirrors the member's unfold flag, so the list redraws its checked
        // state from the data on each bind.
        mCheckBox.setTag(helper.getLayoutPosition());
        mCheckBox.setChecked(data.get(helper.getLayoutPosition()).isUnfold());

        // The row's saved page, or 0, is used here as an index into this row's pager list. Past the
        // end of the list the tip is hidden.
        int page = keys.containsKey(helper.getLayoutPosition()) ? keys.get(helper.getLayoutPosition()) : 0;
        if (page >= banners.size() || banners.get(page).getCover_desc() == null || banners.get(page).getCover_desc().equals("")) {
            mActivityTips.setVisibility(View.GONE);
        } else {
            mActivityTips.setVisibility(View.VISIBLE);
            mActivityTips.setText(banners.get(page).getCover_desc());
        }

        // The listener from an earlier bind is removed before a new one is added, and the
        // currentItemPosition check limits its effect to the active row.
        ViewPager.OnPageChangeListener oldListener = (ViewPager.OnPageChangeListener) viewpager.getTag(R.id.viewpager);
        if (oldListener != null) {
            viewpager.removeOnPageChangeListener(oldListener);
        }
        final List<QrcodeUrlsBean> rowBanners = banners;
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Pager events from any other row are ignored, including those raised by
                // setCurrentItem during that row's bind, unless it is the active row.
                if (currentItemPosition == helper.getLayoutPosition()) {
                    memPos = helper.getLayoutPosition();
                    qrcodePos = position;
                    // This saves the page for the row, marks only that code as selected/recycler,
                    // and posts it on EventBus. The code is taken from this row's filtered list,
                    // which the pager pages over.
                    keys.put(helper.getLayoutPosition(), position);
                    pagePosition = position;
                    // The label's total counts every code, filtered or not, while position comes
                    // from the filtered pager.
                    num.setText((position + 1) + "/" + data.get(helper.getLayoutPosition()).getQrcode_urls().size());
                    if (rowBanners.get(position).getCover_desc() == null || rowBanners.get(position).getCover_desc().equals("")) {
                        mActivityTips.setVisibility(View.GONE);
                    } else {
                        mActivityTips.setVisibility(View.VISIBLE);
                        mActivityTips.setText(rowBanners.get(position).getCover_desc());
                    }
                    if (rowBanners.get(position).getQrcode_type() == 1) {
                        codeType.setBackgroundColor(Color.parseColor("#FF1F2DB4"));
                    } else {
                        codeType.setBackgroundColor(Color.parseColor("#FF0E8684"));
                    }
                    codeType.setText(rowBanners.get(position).getName());

                    // Clears the flags on all of this row's codes before the selected one is
                    // marked, so at most one code in the row carries them afterwards.
                    for (int i = 0; i < data.get(helper.getLayoutPosition()).getQrcode_urls().size(); i++) {
                        data.get(helper.getLayoutPosition()).getQrcode_urls().get(i).setSelect(false);
                        data.get(helper.getLayoutPosition()).getQrcode_urls().get(i).setRecycler(false);
                    }
                    rowBanners.get(position).setSelect(true);
                    rowBanners.get(position).setRecycler(true);
                    EventBus.getDefault().post(rowBanners.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewpager.setTag(R.id.viewpager, pageListener);
        viewpager.addOnPageChangeListener(pageListener);

        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentItemPosition = helper.getLayoutPosition();
                // Resets the flags on every member's codes, not just this row's; each member's
                // getQrcode_urls() must be non-null here.
                for (int i = 0; i < data.size(); i++) {
                    for (int k = 0; k < data.get(i).getQrcode_urls().size(); k++) {
                        data.get(i).getQrcode_urls().get(k).setSelect(false);
                        data.get(i).getQrcode_urls().get(k).setRecycler(false);
                    }

                }

                if (keys.containsKey(helper.getLayoutPosition())) {

                } else {
                    keys.put(helper.getLayoutPosition(), 0);
                }

                // Toggles the row: an open row closes, and a closed row first closes all the
                // others, so at most one member is unfold at a time.
                if (data.get(helper.getLayoutPosition()).isUnfold()) {
                    data.get(helper.getLayoutPosition()).setUnfold(false);
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setUnfold(false);
                    }
                    data.get(helper.getLayoutPosition()).setUnfold(true);
                }
                // The saved page is used here as an index into the unfiltered list.
                data.get(helper.getLayoutPosition()).getQrcode_urls().get(keys.get(helper.getLayoutPosition())).setRecycler(true);
                data.get(helper.getLayoutPosition()).getQrcode_urls().get(keys.get(helper.getLayoutPosition())).setSelect(true);

                // Rebinds the whole list so that every row redraws its expanded state and the
                // active row is worked out again.
                notifyDataSetChanged();
            }
        });

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left arrow wraps from page 0 to the last index of the unfiltered list; with
                // 3 codes, page 0 goes to 2, and any other page steps back by one.
                isFlag = true;
                pagePosition = viewpager.getCurrentItem();
                if (pagePosition == 0) {
                    pagePosition = data.get(helper.getLayoutPosition()).getQrcode_urls().size() - 1;
                } else {
                    pagePosition--;
                }

                viewpager.setCurrentItem(pagePosition);

            }
        });

        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFlag = true;
                // The right arrow wraps at the last index: with 3 codes, page 1 goes to 2 and page
                // 2 goes to 0. A current page at or past the count moves nothing.
                pagePosition = viewpager.getCurrentItem();
                if (pagePosition < data.get(helper.getLayoutPosition()).getQrcode_urls().size()) {
                    if (pagePosition < data.get(helper.getLayoutPosition()).getQrcode_urls().size() - 1) {
                        pagePosition++;
                    } else {
                        pagePosition = 0;
                    }
                    viewpager.setCurrentItem(pagePosition);

                }
            }
        });

    }


}
