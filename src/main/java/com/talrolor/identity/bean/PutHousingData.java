/*
 * Outgoing form of a house listing, built up field by field before it is sent. The constructor
 * fixes house_id and region_code, and every other field is set through a write-only setter. It
 * mirrors HousingInfoEntity, but it replaces each option list with a single *_id string and holds
 * the room counts as strings. Question answers are carried as QuestionBeanPut entries, each with
 * selected option values or an input value, instead of QuestionBean objects. Fields that are never
 * set stay null and still appear in toString, which lists every field.
 */
package com.talrolor.identity.bean;

import java.util.List;

public class PutHousingData {
    String house_id;
    String region_code;//房源所在地
    String region_code_zh;//房源所在地(中文)
    String quanyu_house_identify_no;//权属证明
    /**
     * One section ID string, where HousingInfoEntity holds a list of section entries.
     */
    String sections_id;
    String landlord_price;//期望价格
    String house_shape_id;//房屋结构
    /**
     * The counts are strings, so a value such as 3 is sent as the text "3"; the int getters of
     * HousingInfoEntity must be converted before they are set here.
     */
    String room_num;//室
    String room_hall_num;//厅
    String room_bathroom_num;//卫
    String building_area;//总面积
    String room_direction_id;//房屋朝向
    String house_elevator_id;//电梯
    String floor_num_id;//总楼层
    String main_floor_num;//所在楼层
    String house_decoration_id;//装修程度
    String landlord_name;//业主姓名
    String landlord_phone;//业主联系方式
    List<String> house_main_img;//房屋照片
    List<String> house_imgs;//个性相片
    String house_title;//房源标题文案
    List<String> house_location_img;//周边配套
    String house_location_brife;//区位介绍
    String house_landlord_brief;//房东说
    List<QuestionBeanPut> other_question;//部分其它问题
    List<String> landlord_id_img;//房东身份证
    List<String> house_property_img;//权属证明

    /**
     * region_code has no setter, so this is the only place it is set; house_id can later be
     * replaced through setHouse_id.
     */
    public PutHousingData(String house_id, String region_code) {
        this.house_id = house_id;
        this.region_code = region_code;
    }

    /**
     * Overwrites the house_id given to the constructor.
     */
    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public void setRegion_code_zh(String region_code_zh) {
        this.region_code_zh = region_code_zh;
    }

    public void setQuanyu_house_identify_no(String quanyu_house_identify_no) {
        this.quanyu_house_identify_no = quanyu_house_identify_no;
    }

    /**
     * Takes a single ID even though HousingInfoEntity returns a list of sections, so the caller
     * must pick one entry.
     */
    public void setSections_id(String sections_id) {
        this.sections_id = sections_id;
    }

    public void setLandlord_price(String landlord_price) {
        this.landlord_price = landlord_price;
    }

    public void setHouse_shape_id(String house_shape_id) {
        this.house_shape_id = house_shape_id;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public void setRoom_hall_num(String room_hall_num) {
        this.room_hall_num = room_hall_num;
    }

    public void setRoom_bathroom_num(String room_bathroom_num) {
        this.room_bathroom_num = room_bathroom_num;
    }

    public void setBuilding_area(String building_area) {
        this.building_area = building_area;
    }

    public void setRoom_direction_id(String room_direction_id) {
        this.room_direction_id = room_direction_id;
    }

    public void setHouse_elevator_id(String house_elevator_id) {
        this.house_elevator_id = house_elevator_id;
    }

    public void setFloor_num_id(String floor_num_id) {
        this.floor_num_id = floor_num_id;
    }

    public void setMain_floor_num(String main_floor_num) {
        this.main_floor_num = main_floor_num;
    }

    public void setHouse_decoration_id(String house_decoration_id) {
        this.house_decoration_id = house_decoration_id;
    }

    public void setLandlord_name(String landlord_name) {
        this.landlord_name = landlord_name;
    }

    public void setLandlord_phone(String landlord_phone) {
        this.landlord_phone = landlord_phone;
    }

    public void setHouse_title(String house_title) {
        this.house_title = house_title;
    }

    public void setHouse_location_brife(String house_location_brife) {
        this.house_location_brife = house_location_brife;
    }

    public void setHouse_landlord_brief(String house_landlord_brief) {
        this.house_landlord_brief = house_landlord_brief;
    }

    public void setOther_question(List<QuestionBeanPut> other_question) {
        this.other_question = other_question;
    }

    /**
     * Stores the caller's list as it is. Later changes to that list show up here, and the
     * getter-side removal of empty strings in HousingInfoEntity does not apply.
     */
    public void setHouse_main_img(List<String> house_main_img) {
        this.house_main_img = house_main_img;
    }

    public void setHouse_imgs(List<String> house_imgs) {
        this.house_imgs = house_imgs;
    }

    public void setHouse_location_img(List<String> house_location_img) {
        this.house_location_img = house_location_img;
    }

    public void setLandlord_id_img(List<String> landlord_id_img) {
        this.landlord_id_img = landlord_id_img;
    }

    public void setHouse_property_img(List<String> house_property_img) {
        this.house_property_img = house_property_img;
    }

    /**
     * Lists print through their own toString. QuestionBeanPut defines none, so each other_question
     * entry appears as a class name and hash rather than its contents.
     */
    @Override
    public String toString() {
        return "PutHousingData{" +
                "house_id='" + house_id + '\'' +
                ", region_code='" + region_code + '\'' +
                ", region_code_zh='" + region_code_zh + '\'' +
                ", quanyu_house_identify_no='" + quanyu_house_identify_no + '\'' +
                ", sections_id='" + sections_id + '\'' +
                ", landlord_price='" + landlord_price + '\'' +
                ", house_shape_id='" + house_shape_id + '\'' +
                ", room_num='" + room_num + '\'' +
                ", room_hall_num='" + room_hall_num + '\'' +
                ", room_bathroom_num='" + room_bathroom_num + '\'' +
                ", building_area='" + building_area + '\'' +
                ", room_direction_id='" + room_direction_id + '\'' +
                ", house_elevator_id='" + house_elevator_id + '\'' +
                ", floor_num_id='" + floor_num_id + '\'' +
                ", main_floor_num='" + main_floor_num + '\'' +
                ", house_decoration_id='" + house_decoration_id + '\'' +
                ", landlord_name='" + landlord_name + '\'' +
                ", landlord_phone='" + landlord_phone + '\'' +
                ", house_title='" + house_title + '\'' +
                ", house_location_brife='" + house_location_brife + '\'' +
                ", house_landlord_brief='" + house_landlord_brief + '\'' +
                ", other_question=" + other_question +
                ", house_main_img=" + house_main_img +
                ", house_imgs=" + house_imgs +
                ", house_location_img=" + house_location_img +
                ", landlord_id_img=" + landlord_id_img +
                ", house_property_img=" + house_property_img +
                '}';
    }

    /**
     * One answered question. The constructor copies id, title, type and isRequired from the
     * question being answered, and the answer goes into optionValues or input_val through their
     * setters.
     */
    public static class QuestionBeanPut {
        String id;
        String title;
        /**
         * type and isRequired take the same ints as in QuestionBean, where the type comment lists
         * 1 multi-select, 2 single-select and 3 input, and isRequired 1 means required.
         */
        int type;
        int isRequired;
        List<String> optionValues;//选中的选项值
        String input_val;

        /**
         * optionValues and input_val stay null until their setters are called.
         */
        public QuestionBeanPut(String id, String title, int type, int isRequired) {
            this.id = id;
            this.title = title;
            this.type = type;
            this.isRequired = isRequired;
        }

        public void setOptionValues(List<String> optionValues) {
            this.optionValues = optionValues;
        }

        public void setInput_val(String input_val) {
            this.input_val = input_val;
        }
    }


}
