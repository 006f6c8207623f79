/*
 * Holds the full form of a house listing: scalar fields; lists of HousingBaseEntity options for
 * sections, direction, shape, elevator, floors and decoration; image path lists; and question
 * answers. Only house_id and the section list have setters, and every other field is assigned from
 * outside the class. The two main image getters edit their stored lists in place before returning
 * them, so each call changes what later calls and any other holder of the same list see.
 */
package com.talrolor.identity.bean;

import java.io.Serializable;
import java.util.List;

public class HousingInfoEntity implements Serializable {

    String house_id;

    int status;
    String region_code_zh;
    String quanyu_house_identify_no;
    String region_code;

    public String getRegion_code() {
        return region_code;
    }

    /**
     * Read and written through getSections and setSections rather than accessors named after the
     * field.
     */
    List<HousingBaseEntity> section_conditions;

    String landlord_price;
    String building_area;
    /**
     * Room, hall and bathroom counts are ints here but Strings in PutHousingData, so copying
     * between the two needs a conversion.
     */
    int room_num;
    int room_hall_num;
    int room_bathroom_num;
    List<HousingBaseEntity> room_direction;
    List<HousingBaseEntity> house_shape;
    List<HousingBaseEntity> house_elevator;
    List<HousingBaseEntity> floor_num_zh;
    List<HousingBaseEntity> house_decoration;
    String main_floor_num;

    String landlord_name;
    String landlord_phone;
    List<String> house_main_img;//房屋拍摄图片
    List<String> house_imgs;

    String house_title;
    List<String> house_location_img;
    String house_location_brife;
    String house_landlord_brief;
    List<String> landlord_id_img;
    List<String> house_property_img;
    List<QuestionBean> other_question;

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public int getStatus() {
        return status;
    }

    public String getRegion_code_zh() {
        return region_code_zh;
    }

    public String getQuanyu_house_identify_no() {
        return quanyu_house_identify_no;
    }


    /**
     * Returns the stored list itself, so changes made by the caller also change this entity.
     */
    public List<HousingBaseEntity> getSections() {
        return section_conditions;
    }

    /**
     * Keeps the caller's list without copying it.
     */
    public void setSections(List<HousingBaseEntity> sections) {
        this.section_conditions = sections;
    }

    public String getLandlord_price() {
        return landlord_price;
    }

    public String getBuilding_area() {
        return building_area;
    }

    public int getRoom_num() {
        return room_num;
    }

    public int getRoom_hall_num() {
        return room_hall_num;
    }

    public int getRoom_bathroom_num() {
        return room_bathroom_num;
    }

    public List<HousingBaseEntity> getRoom_direction() {
        return room_direction;
    }

    public List<HousingBaseEntity> getHouse_shape() {
        return house_shape;
    }

    public List<HousingBaseEntity> getHouse_elevator() {
        return house_elevator;
    }

    public List<HousingBaseEntity> getFloor_num_zh() {
        return floor_num_zh;
    }

    public List<HousingBaseEntity> getHouse_decoration() {
        return house_decoration;
    }

    public String getMain_floor_num() {
        return main_floor_num;
    }

    public String getLandlord_name() {
        return landlord_name;
    }

    public String getLandlord_phone() {
        return landlord_phone;
    }

    /**
     * List.remove(Object) drops only the first element equal to the empty string, so a stored list
     * of "a", "", "" comes back as "a", "". The removal changes the stored list, not a copy.
     */
    public List<String> getHouse_main_img() {
        //有接口返回了""，做特殊处理
        house_main_img.remove("");
        return house_main_img;
    }

    public List<String> getHouse_imgs() {
        // Performs the same in-place removal as getHouse_main_img, so each repeated call strips
        // one more empty string, if any remain.
        house_imgs.remove("");
        return house_imgs;
    }

    public String getHouse_title() {
        return house_title;
    }

    public List<String> getHouse_location_img() {
        return house_location_img;
    }

    public String getHouse_location_brife() {
        return house_location_brife;
    }

    public String getHouse_landlord_brief() {
        return house_landlord_brief;
    }

    public List<String> getLandlord_id_img() {
        return landlord_id_img;
    }

    public List<String> getHouse_property_img() {
        return house_property_img;
    }

    public List<QuestionBean> getOther_question() {
        return other_question;
    }

}
