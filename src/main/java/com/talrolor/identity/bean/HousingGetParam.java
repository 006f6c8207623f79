/*
 * Request parameters for looking up a house, either by house_id alone or by four region, section,
 * type and number fields. The two constructors fill separate sets of fields, and whatever a
 * constructor does not set stays null.
 */
package com.talrolor.identity.bean;

public class HousingGetParam {
    String house_id;

    String quanyu_region_code_zh;
    String quanyu_section_zh;
    String quanyu_house_type;
    String quanyu_house_no;

    public HousingGetParam(String quanyu_region_code_zh, String quanyu_section_zh, String quanyu_house_type, String quanyu_house_no) {
        this.quanyu_region_code_zh = quanyu_region_code_zh;
        this.quanyu_section_zh = quanyu_section_zh;
        this.quanyu_house_type = quanyu_house_type;
        this.quanyu_house_no = quanyu_house_no;
    }

    /**
     * Only house_id is set; the four quanyu fields stay null.
     */
    public HousingGetParam(String house_id) {
        this.house_id = house_id;
    }

    /**
     * Prints all five fields, so the fields left unset by the chosen constructor show as the text
     * null.
     */
    @Override
    public String toString() {
        return "HousingGetParam{" +
                "house_id='" + house_id + '\'' +
                ", quanyu_region_code_zh='" + quanyu_region_code_zh + '\'' +
                ", quanyu_section_zh='" + quanyu_section_zh + '\'' +
                ", quanyu_house_type='" + quanyu_house_type + '\'' +
                ", quanyu_house_no='" + quanyu_house_no + '\'' +
                '}';
    }
}
