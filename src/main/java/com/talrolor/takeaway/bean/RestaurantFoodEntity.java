/*
 * Models a single dish and reuses the same shape for cart lines and for the specifications nested
 * in current_adds. One class therefore carries menu data, cart state (count, chosen taste name and
 * price) and selection flags. equals and hashCode look only at the dish id (food_id, falling back
 * to id) and at tastes_list. Two lines of one dish with the same tastes therefore match even when
 * their counts or cart ids differ. getCurrent_adds creates its list on first read, and food_status
 * is stored as an int but read as a boolean.
 */
package com.talrolor.takeaway.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One dish of a merchant's menu, also the shape of a cart line (count, chosen tastes_list) and of
 * each specification a dish holds in current_adds.
 */
public class RestaurantFoodEntity implements Serializable {
    /**
     * The fallback key for equality and hashing, used only when food_id is 0.
     */
    private int id;
    /**
     * A nonzero food_id wins: with food_id 7 and id 3, foodId returns 7; with food_id 0 and id 3
     * it returns 3.
     */
    private int food_id;
    private String name;
    private String image;
    private String sub_title;
    private String description;
    private String label;
    private String month_sale;
    /**
     * price and original_price are strings while selectTastePrice is a double, so a total that
     * mixes them needs the strings parsed first.
     */
    private String price;
    private String original_price;
    /**
     * Setters store values as given; no bound here ties count to stock or to order_min_count.
     */
    private String stock;
    private String stockContext;
    private int order_min_count;
    /** The cart line's id (the earlier detail screen clears the cart by these). */
    private int cart_id;
    /**
     * Kept as the raw int; getFood_status reduces it to a boolean and getFood_status_int returns
     * it unchanged.
     */
    private int food_status;
    private String not_sell_info;
    private String not_sell_wenan;
    private String sold_out_wenan;
    private String invalid_reason;
    /**
     * start_time and end_time are plain strings, so any time-window test has to parse them.
     */
    private String start_time;
    private String end_time;
    private String detail_img;
    private String detail_video;
    private String content_h5;
    private String story_title;
    private String story_content;
    private int type_id;
    private String type;
    private String up_type;
    private int open_type;
    private int once_book;
    private String relate_food_tag_id;
    private String relate_food_tag_name;
    /**
     * booking_status, is_booking_time and current have their setters here but their getters near
     * the end of the class.
     */
    private boolean booking_status;
    private String booking_time_zh;
    private boolean is_booking_time;
    /**
     * The cart quantity of this line. equals and hashCode ignore it, so changing it never moves
     * the line in a hashed collection.
     */
    private int count;
    private boolean current;
    /**
     * The chosen taste's name and price take no part in equality, which compares tastes_list
     * instead.
     */
    private String selectTasteName;
    private double selectTastePrice;
    /**
     * The chosen tastes of a cart line; null and an empty list count the same in equals and
     * hashCode.
     */
    private List<TastesListBean> tastes_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFood_id() {
        return food_id;
    }

    public void setFood_id(int food_id) {
        this.food_id = food_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMonth_sale() {
        return month_sale;
    }

    public void setMonth_sale(String month_sale) {
        this.month_sale = month_sale;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStockContext() {
        return stockContext;
    }

    public void setStockContext(String stockContext) {
        this.stockContext = stockContext;
    }

    public int getOrder_min_count() {
        return order_min_count;
    }

    public int getCart_id() {
        return cart_id;
    }

    public void setOrder_min_count(int order_min_count) {
        this.order_min_count = order_min_count;
    }

    public void setFood_status(int food_status) {
        this.food_status = food_status;
    }

    public String getNot_sell_info() {
        return not_sell_info;
    }

    public void setNot_sell_info(String not_sell_info) {
        this.not_sell_info = not_sell_info;
    }

    public String getNot_sell_wenan() {
        return not_sell_wenan;
    }

    public void setNot_sell_wenan(String not_sell_wenan) {
        this.not_sell_wenan = not_sell_wenan;
    }

    public String getSold_out_wenan() {
        return sold_out_wenan;
    }

    public void setSold_out_wenan(String sold_out_wenan) {
        this.sold_out_wenan = sold_out_wenan;
    }

    public String getInvalid_reason() {
        return invalid_reason;
    }

    public void setInvalid_reason(String invalid_reason) {
        this.invalid_reason = invalid_reason;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDetail_img() {
        return detail_img;
    }

    public void setDetail_img(String detail_img) {
        this.detail_img = detail_img;
    }

    public String getDetail_video() {
        return detail_video;
    }

    public void setDetail_video(String detail_video) {
        this.detail_video = detail_video;
    }

    public String getContent_h5() {
        return content_h5;
    }

    public void setContent_h5(String content_h5) {
        this.content_h5 = content_h5;
    }

    public String getStory_title() {
        return story_title;
    }

    public void setStory_title(String story_title) {
        this.story_title = story_title;
    }

    public String getStory_content() {
        return story_content;
    }

    public void setStory_content(String story_content) {
        this.story_content = story_content;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUp_type() {
        return up_type;
    }

    public void setUp_type(String up_type) {
        this.up_type = up_type;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public int getOnce_book() {
        return once_book;
    }

    public void setOnce_book(int once_book) {
        this.once_book = once_book;
    }

    public String getRelate_food_tag_id() {
        return relate_food_tag_id;
    }

    public void setRelate_food_tag_id(String relate_food_tag_id) {
        this.relate_food_tag_id = relate_food_tag_id;
    }

    public String getRelate_food_tag_name() {
        return relate_food_tag_name;
    }

    public void setRelate_food_tag_name(String relate_food_tag_name) {
        this.relate_food_tag_name = relate_food_tag_name;
    }

    public void setBooking_status(boolean booking_status) {
        this.booking_status = booking_status;
    }

    public String getBooking_time_zh() {
        return booking_time_zh;
    }

    public void setBooking_time_zh(String booking_time_zh) {
        this.booking_time_zh = booking_time_zh;
    }

    public void setIs_booking_time(boolean is_booking_time) {
        this.is_booking_time = is_booking_time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public String getSelectTasteName() {
        return selectTasteName;
    }

    public void setSelectTasteName(String selectTasteName) {
        this.selectTasteName = selectTasteName;
    }

    public double getSelectTastePrice() {
        return selectTastePrice;
    }

    public void setSelectTastePrice(double selectTastePrice) {
        this.selectTastePrice = selectTastePrice;
    }

    public List<TastesListBean> getTastes_list() {
        return tastes_list;
    }

    public void setTastes_list(List<TastesListBean> tastes_list) {
        this.tastes_list = tastes_list;
    }

    /**
     * tastes holds Tastes entries, a different element type from tastes_list; only tastes_list
     * takes part in equality.
     */
    private List<Tastes> tastes;
    /**
     * Each entry is itself a RestaurantFoodEntity, one per specification. The field may stay null
     * until getCurrent_adds first runs.
     */
    private List<RestaurantFoodEntity> current_adds;

    /** Sellable unless the server sent food_status 0. */
    public boolean getFood_status() {
        // Only the value 1 yields true; 0, 2 or any other value reads as false. Use
        // getFood_status_int to tell the other codes apart.
        return food_status == 1;
    }

    public int getFood_status_int() {
        return food_status;
    }

    public boolean getBooking_status() {
        return booking_status;
    }

    public boolean getIs_booking_time() {
        return is_booking_time;
    }

    public boolean isCurrent() {
        return current;
    }

    public List<Tastes> getTastes() {
        return tastes;
    }

    public void setTastes(List<Tastes> tastes) {
        this.tastes = tastes;
    }

    /** The specifications of this dish in the cart; an empty list when the server sent none. */
    public List<RestaurantFoodEntity> getCurrent_adds() {
        // The created list is stored back in the field, so items added to the returned list
        // persist and every later call returns the same instance.
        if (current_adds == null) current_adds = new ArrayList<>();
        return current_adds;
    }

    public void setCurrent_adds(List<RestaurantFoodEntity> current_adds) {
        this.current_adds = current_adds;
    }

    private int foodId() {
        // A zero food_id counts as unset, so id stands in. When both are zero the result is 0, and
        // all such lines compare equal by dish.
        return food_id != 0 ? food_id : id;
    }

    private List<TastesListBean> tastesOrEmpty() {
        // Returns a fresh empty list for null rather than storing one, so tastes_list stays null.
        // An empty ArrayList has hash 1 and equals any other empty list.
        return tastes_list == null ? new ArrayList<TastesListBean>() : tastes_list;
    }

    /** Two cart lines are the same specification when they hold the same dish with the same tastes. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // RestaurantFoodEntity.
        if (o == null || getClass() != o.getClass()) return false;
        RestaurantFoodEntity that = (RestaurantFoodEntity) o;
        // List.equals compares tastes pairwise and in order using TastesListBean's equals, so the
        // same tastes picked in a different order form a different specification.
        return foodId() == that.foodId() && tastesOrEmpty().equals(that.tastesOrEmpty());
    }

    /**
     * Built from the same two parts as equals, so equal objects hash alike: food_id 0, id 12 and
     * null tastes give 31 * 12 + 1 = 373. Changing food_id, id or tastes_list while the object is
     * in a HashSet, or is a HashMap key, leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        return 31 * foodId() + tastesOrEmpty().hashCode();
    }

    /** One option of a taste group. */
    public static class Tastes implements Serializable {
        /**
         * Prices stay as text like the dish's own. selected is this option's pick flag and is kept
         * apart from the dish's chosen tastes_list.
         */
        private int id;
        private String name;
        private String price;
        private String original_price;
        private boolean selected;
        private int count;

        public int getCount() {
            return count;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }
}
