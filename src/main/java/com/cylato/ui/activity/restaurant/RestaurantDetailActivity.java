/*
 * Restaurant detail screen: it reads a restaurant id from the intent, asks the presenter for the
 * details in initData, and fills the header, rating and tabbed pages when restaurantDetail is
 * called back. The business type stored from that callback decides whether the pages include
 * comments, whether the rating row shows, and whether the main button opens a reservation screen
 * or a dialog offering to call the restaurant. Scrolling past a fixed offset switches the title
 * bar from transparent over the image to an opaque bar showing the restaurant name.
 */
package com.cylato.ui.activity.restaurant;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.RestaurantDetailPagerAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RestaurantsDetailEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.cylato.tools.GlideUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.cylato.ui.activity.restaurant.fragments.comment.RestaurantCommentFragment;
import com.cylato.ui.activity.restaurant.fragments.dishes.DishesFragment;
import com.cylato.ui.activity.restaurant.fragments.information.RestaurantInformationFragment;
import com.cylato.ui.activity.restaurant.reservation.RestaurantReservationActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.cylato.widget.MyRatingBar;
import com.cylato.widget.TitleBar;
import com.cylato.widget.ViewPagerForScrollView;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 餐厅详情
 */
public class RestaurantDetailActivity extends BaseFrameActivity<RestaurantDetailPresenter, RestaurantDetailModel> implements RestaurantDetailContract.View {


  @BindView(R.id.restanurants_pic)
  ImageView restanurants_pic;
  @BindView(R.id.restaurantsname)
  TextView restaurantsname;
  @BindView(R.id.ratingBar)
  MyRatingBar ratingBar;
  @BindView(R.id.starNum)
  TextView starNum;
  @BindView(R.id.v_line)
  View line;
  @BindView(R.id.restaurant_type)
  TextView restaurant_type;
  @BindView(R.id.button)
  Button button;
  @BindView(R.id.parentLayout)
  LinearLayout parentLayout;
  @BindView(R.id.scrollview)
  NestedScrollView scrollview;
  @BindView(R.id.restaurants_tablayout)
  SlidingTabLayout mTabLayout;
  @BindView(R.id.viewPager)
  ViewPagerForScrollView mViewpager;
  /**
   * Rebuilt by getmFragments on each detail callback.
   */
  List<Fragment> mFragments;
  RestaurantInformationFragment mInformationFragment;
  DishesFragment mDishesFragment;
  RestaurantCommentFragment mRestaurantCommentFragment;
  RestaurantDetailPagerAdapter mRestaurantDetailPagerAdapter;
  /**
   * phone, restaurantsName and TYPE hold null, null and 0 until restaurantDetail runs; the click
   * handler, scroll handler and permission callback all read them.
   */
  private String phone;
  private String restaurantsName;    //餐厅名称
  private int TYPE;    //餐厅经营类型
  CustomDialog dialog;
  private int restaurant_id;    //餐厅id
  private String[] type = {"直营", "自营"};
  private String restaurant_typeStr = "";

  @Override
  public int getLayoutId() {
    return R.layout.activity_restaurant;
  }

  @Override
  public void initToolsbar() {
    // mutate gives this title bar its own drawable state, so setting alpha does not change other
    // users of the same drawable; the bar starts fully transparent with a white back arrow and no
    // title.
    getSupportTitleBar().getBackground().mutate().setAlpha(0);
    getSupportTitleBar().setLeftDrawable(R.mipmap.whiteback);
    getSupportTitleBar().setTitle("");
    getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
      @Override
      public void leftClick() {
        finish();
      }

      @Override
      public void rightClick() {

      }
    });
  }

  @Override
  public void initView() {
    // The id arrives as a string extra; a missing or non-numeric value makes parseInt throw
    // NumberFormatException here.
    restaurant_id = Integer.parseInt(getIntent().getStringExtra("RESTAURANTS_ID"));
    StatusBarUtil.setTitleMarginTop(this, getSupportTitleBar());
    button.setText(getResources().getString(R.string.restaurant_detail_commit));
  }

  @Override
  public void initData() {
    mPresenter.restaurantDetail(restaurant_id);
  }

  @Override
  public void setListener() {
    button.setOnClickListener(this);
    scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

      @Override
      public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: scrollY 30 keeps the transparent bar and white arrow; scrollY 44 or more makes
        // it opaque, fits system windows, swaps to the backtrack icon and shows the name. A
        // negative scrollY matches neither branch and changes nothing.
        if (scrollY >= 0 && scrollY < 44) {
          getSupportTitleBar().getBackground().mutate().setAlpha(0);
          parentLayout.setFitsSystemWindows(false);
          StatusBarUtil.setStatusBar(RestaurantDetailActivity.this, false);
          getSupportTitleBar().setLeftDrawable(R.mipmap.whiteback);
          getSupportTitleBar().setTitle("");
        } else if (scrollY >= 44) {
          getSupportTitleBar().getBackground().mutate().setAlpha(255);
          parentLayout.setFitsSystemWindows(true);
          StatusBarUtil.setStatusBar(RestaurantDetailActivity.this, true);
          getSupportTitleBar().setLeftDrawable(R.mipmap.backtrack);
          getSupportTitleBar().setTitle(restaurantsName);
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.button) {
      // Only RESTURANT_TYPE_DIRECTLY opens the reservation screen, passing the id as an int extra;
      // every other type shows a dialog with the phone number.
      if (TYPE == Constans.RESTURANT_TYPE_DIRECTLY) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESTAURANTS_ID", restaurant_id);
        IntentUtils.showIntent(this, RestaurantReservationActivity.class, bundle);
      } else {
        dialog = new CustomDialog.Builder(this)
                .setTitle("")
                .setMessage(phone)
                .setNegativeButton(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    dialog.dismiss();
                  }
                })
                .setPositiveButton(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // Request code 17 ties this request to onRequestPermissionsResult, which
                    // places the call only once the permission is granted.
                    ActivityCompat.requestPermissions(RestaurantDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 17);
                    dialog.dismiss();
                  }
                }).create();
        dialog.show();
      }

    }
  }

  @Override
  public void restaurantDetail(RestaurantsDetailEntity entity) {
    restaurantsName = entity.getRestaurant_name();
    phone = entity.getPhone();

    new GlideUtils(this).showImageView(this, entity.getImage_url(), restanurants_pic);
    restaurantsname.setText(entity.getRestaurant_name());
    ratingBar.setClickable(false);
    // Converts evaluate through its string form, e.g. 4.5 becomes "4.5" and then 4.5f; a string
    // that is not a number would throw NumberFormatException.
    ratingBar.setStar(Float.valueOf(String.valueOf(entity.getEvaluate())));
    starNum.setText(" (" + entity.getComment() + ") ");
    TYPE = entity.getType();
    // Appends each type name followed by a dot, e.g. names A and B build "A·B·", which the next
    // step trims to "A·B".
    for (int i = 0; i < entity.getRestaurant_type().size(); i++) {
      restaurant_typeStr = restaurant_typeStr + entity.getRestaurant_type().get(i).getName() + "·";
    }
    // Drops the trailing dot; with no types the label is left empty.
    restaurant_type.setText(restaurant_typeStr.isEmpty() ? "" : restaurant_typeStr.substring(0, restaurant_typeStr.length() - 1));

    // Pages and tab titles come from the same type test, so the three-page and two-page layouts
    // each get their own title array.
    mRestaurantDetailPagerAdapter = new RestaurantDetailPagerAdapter(getSupportFragmentManager(), this, getmFragments(entity));
    mViewpager.setAdapter(mRestaurantDetailPagerAdapter);
    mTabLayout.setViewPager(mViewpager, getTabs(entity).toArray(new String[0]));
  }


  /**
   * All three fragments are created and given arguments each time, but the comment page is added
   * only for directly run restaurants; other types also hide the rating, star count and divider
   * and relabel the button for phoning.
   */
  private List<Fragment> getmFragments(RestaurantsDetailEntity entity) {
    mFragments = new ArrayList<>();

    //餐厅信息
    mInformationFragment = new RestaurantInformationFragment();
    Bundle mbundle = new Bundle();
    // The information page gets the whole entity, which putSerializable needs to be Serializable;
    // the dishes and comment pages get only the id.
    mbundle.putSerializable(IntentBean.RESTAURANTS_DETAIL_DT,entity);
    mInformationFragment.setArguments(mbundle);
    //菜品信息
    mDishesFragment = new DishesFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("RESTAURANTS_ID",entity.getRestaurant_id());
    mDishesFragment.setArguments(bundle);

    //评论信息
    mRestaurantCommentFragment = new RestaurantCommentFragment();
    Bundle commemntbundle = new Bundle();
    commemntbundle.putInt("RESTAURANTS_ID",entity.getRestaurant_id());
    mRestaurantCommentFragment.setArguments(commemntbundle);
    if (entity.getType() == Constans.RESTURANT_TYPE_DIRECTLY) {
      mFragments.add(mInformationFragment);
      mFragments.add(mDishesFragment);
      mFragments.add(mRestaurantCommentFragment);

    } else {
      mFragments.add(mInformationFragment);
      mFragments.add(mDishesFragment);
      ratingBar.setVisibility(View.GONE);
      starNum.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
      button.setText("拨打预订");


    }
    return mFragments;
  }


  private List<String> getTabs(RestaurantsDetailEntity entity) {
    List<String> mTiles = new ArrayList<>();
    if (entity.getType() == Constans.RESTURANT_TYPE_DIRECTLY) {
      // Arrays.asList gives a fixed-size list backed by the resource array, replacing the empty
      // list made above.
      mTiles = Arrays.asList(getResources().getStringArray(R.array.directly));
    } else {
      mTiles = Arrays.asList(getResources().getStringArray(R.array.proprietary));
    }
    return mTiles;
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Calls only for request 17 when the first requested permission was granted; an empty result
    // array, which Android delivers when the request is interrupted, does nothing.
    if (requestCode == 17 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      IntentUtils.openCall(this, phone);
    }
  }

  /**
   * These base view callbacks have empty bodies, so loading states and error messages show nothing
   * on this screen.
   */
  @Override
  public void inVisible(View view) {

  }

  @Override
  public void gone(boolean isGole, View view) {

  }

  @Override
  public void visible(boolean init, View view) {

  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void toastShort(String errorMssage) {

  }

  @Override
  public void toastLong(String error_message) {

  }
}
