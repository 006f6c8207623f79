/*
 * A compound view with a start label, an end label and a swap button. Tapping a label opens
 * StationsPopupWindows under it, or asks the listener for station data if none has been set.
 * Tapping the swap button animates the two labels trading places. When the animation ends, the
 * field references, the stored beans and the layout anchors are all swapped. The two TextViews
 * keep their ids while their roles swap, so isChanged records whether the roles are crossed, and
 * the popup callback uses it to route a choice. After every change both stations are written to
 * AppConfig.
 */
package com.talrolor.bus.weight;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.StationBean;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.utils.UnitUtils;

import java.util.List;

public class AddressExchangeView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView startAddressView;
    private TextView endAddressView;
    private ImageView mChangeView;
    private StationBean stationStart;
    private StationBean stationEnd;

    /**
     * Must be set before any label tap, popup choice or finished swap, since each of these calls
     * it without a null check.
     */
    private onCityChangeClick onCityChangeClick;
    /**
     * Station choices shown in the popup; while this is null, a label tap only requests data
     * through getStationsData.
     */
    private List<StationBean> stations;
    StationsPopupWindows popupWindows;
    /**
     * When positive, getParams applies this width to both labels; otherwise the labels keep their
     * own width.
     */
    private int getMeasuredWidth;

    public AddressExchangeView(Context context) {
        super(context);
        init(context);
    }


    public AddressExchangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressExchangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_exchange_address, this);
        startAddressView = findViewById(R.id.startCityView);
        endAddressView = findViewById(R.id.endCityView);
        mChangeView = findViewById(R.id.view_image_changeStation);
        startAddressView.setOnClickListener(this);
        endAddressView.setOnClickListener(this);
        mChangeView.setOnClickListener(this);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Each label is capped at half the screen width minus 40 dp; for example, a 1080 px wide
        // screen where 40 dp is 120 px gives 420 px.
        int maxWidth = screenWidth / 2-UnitUtils.dip2px(context, 40);

        startAddressView.setMaxWidth(maxWidth );
        endAddressView.setMaxWidth(maxWidth );

        // The cast requires this view to be created with an Activity context; any other context
        // throws ClassCastException here.
        popupWindows = new StationsPopupWindows((Activity) context);
        popupWindows.setOnItemClick(new StationsPopupWindows.onItemClick() {
            @Override
            public void onItemClickListener(int position) {
                // textView is the label tapped last in showPopupWindows, so the chosen name
                // appears on that label.
                String city = stations.get(position).getName();
                textView.setText(city);
                // The id tells which physical label was tapped; while isChanged is true the label
                // with the start id holds the end station, so the choice goes to the opposite
                // role.
                if (textView.getId() == R.id.startCityView) {
                    if (isChanged) {
                        stationEnd = stations.get(position);
                        onCityChangeClick.endAddressUpdate(stations.get(position));
                    } else {
                        stationStart = stations.get(position);
                        onCityChangeClick.startAddressUpdate(stations.get(position));
                    }
                } else {
                    if (isChanged) {
                        stationStart = stations.get(position);
                        onCityChangeClick.startAddressUpdate(stations.get(position));
                    } else {
                        stationEnd = stations.get(position);
                        onCityChangeClick.endAddressUpdate(stations.get(position));
                    }

                }
                // Both ends are stored after every popup choice.
                updatePre();
            }
        });


    }

    /**
     * type 0 sets the start and 1 sets the end; any other value is ignored. The label used is the
     * view that currently holds that role, which after a swap is the one with the other id. The
     * bean is also kept as the view's tag.
     */
    public void setCity(StationBean station, int type) {
        switch (type) {
            case 0:
                startAddressView.setText(station.getName());
                startAddressView.setTag(station);
                this.stationStart = station;
                break;
            case 1:
                endAddressView.setText(station.getName());
                endAddressView.setTag(station);
                this.stationEnd = station;
                break;
        }
    }

    /**
     * True after an odd number of swaps, meaning the label with the start id is showing the end
     * station.
     */
    boolean isChanged = false;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.view_image_changeStation) {
            // Flips before the animation starts, only when no swap is already running.
            if (!isChange) {
                isChanged=!isChanged;
            }
            startChange(startAddressView, endAddressView);
        } else if (id == R.id.startCityView) {
            showPopupWindows(view);
        } else if (id == R.id.endCityView) {
            showPopupWindows(view);
        }

    }

    /**
     * 展示popuWindows
     */
    public void showPopupWindows(View view) {

        // With no stations yet, the tap becomes a data request and no popup opens; a later tap
        // after setStations shows the list.
        if (stations == null) {
            onCityChangeClick.getStationsData();
        } else {
            textView = (TextView) view;
            //获取控件width、locationX
            int[] xy = new int[2];
            view.getLocationInWindow(xy);
            // Passes the label's horizontal centre in window coordinates; for example, a label at
            // x 100 that is 200 px wide gives 200.
            popupWindows.setPosition(xy[0] + view.getWidth() / 2);
            popupWindows.setList(stations);
            popupWindows.showAsDropDown(view);
        }
    }

    /**
     * The label tapped most recently; the popup callback reads it to know where to write the
     * choice.
     */
    TextView textView;
    /**
     * True while a swap animation runs; it blocks a second swap from starting until onAnimationEnd
     * clears it.
     */
    boolean isChange = false;

    private void startChange(TextView startCityView, TextView endCityView) {
        if (isChange) return;
        isChange = true;
        AnimatorSet animatorSet = new AnimatorSet();
        int rotationY = 180;
        // Successive swaps rotate the icon from 0 to 180 and then from 0 to -180, alternating.
        if (isChangeStation) {
            rotationY = -rotationY;
        }
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mChangeView, "rotation", 0f, rotationY);

        isChangeStation = !isChangeStation;

        // When the start label sits at x 0, it moves until its right edge meets the end label's
        // right edge. The end label moves left by its own x. Both animations start from the
        // current translation.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(startCityView, View.TRANSLATION_X, startCityView.getTranslationX(), endCityView.getX()+(endCityView.getWidth()-startCityView.getWidth()));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(endCityView, View.TRANSLATION_X, endCityView.getTranslationX(), -endCityView.getX());
        animatorSet.playTogether(animator1,animator2,animator3);
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The guard is cleared first, so a new swap can start once this one has ended.
                isChange = false;
                // The labels have only been translated, not moved in the layout. Swapping the
                // field references and re-anchoring them with setViewParams turns the new places
                // into real layout positions. The translations are then reset to 0 so they are not
                // applied twice.
                TextView temp = startCityView;
                startAddressView = endCityView;
                endAddressView = temp;
                setViewParams();
                startAddressView.setTranslationX(0);
                endAddressView.setTranslationX(0);
                // The hints follow the position, so the left label always shows the departure hint
                // and the right label the destination hint.
                startAddressView.setHint("始发站");
                endAddressView.setHint("目的地");

                // The beans are swapped to match the views before the listener and AppConfig are
                // told.
                StationBean stationBean = stationStart;
                stationStart=stationEnd;
                stationEnd=stationBean;
                onCityChangeClick.exchange();
                updatePre();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * Sets the direction of the swap icon's rotation; it flips each time a swap starts.
     */
    boolean isChangeStation;

    public StationBean getStationStart() {
        return stationStart;
    }

    public StationBean getStationEnd() {
        return stationEnd;
    }

    /**
     * Host callbacks: a request for station data, a finished swap, and a new start or end choice
     * from the popup.
     */
    public interface onCityChangeClick {
        void getStationsData();

        void exchange();

        void startAddressUpdate(StationBean station);

        void endAddressUpdate(StationBean station);
    }

    public void setStations(List<StationBean> stations) {
        this.stations = stations;
    }

    /**
     * Pins the label currently holding the start role to the parent's left and the end label to
     * the right, both vertically centred.
     */
    void setViewParams() {
        RelativeLayout.LayoutParams layoutParams = getParams(startAddressView);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        startAddressView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = getParams(endAddressView);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        endAddressView.setLayoutParams(layoutParams2);
    }

    RelativeLayout.LayoutParams getParams(TextView view) {
        // New params are built instead of editing the old ones, so the previous left or right rule
        // is dropped and only the new rule applies.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if (getMeasuredWidth > 0) {
            view.setWidth(getMeasuredWidth);
        }
        view.setGravity(Gravity.CENTER);
        return layoutParams;
    }

    void updatePre() {
        // A missing station is stored as a null name and id, which clears whatever AppConfig held
        // before.
        if (stationStart != null) {
            AppConfig.INSTANCE.setBus_start_station(stationStart.getName(), stationStart.getId());
        } else {
            AppConfig.INSTANCE.setBus_start_station(null, null);
        }
        if (stationEnd != null) {
            AppConfig.INSTANCE.setBus_end_station(stationEnd.getName(), stationEnd.getId());
        } else {
            AppConfig.INSTANCE.setBus_end_station(null, null);
        }

    }

    public void setOnCityChangeClick(com.talrolor.bus.weight.AddressExchangeView.onCityChangeClick onCityChangeClick) {
        this.onCityChangeClick = onCityChangeClick;
    }
}
