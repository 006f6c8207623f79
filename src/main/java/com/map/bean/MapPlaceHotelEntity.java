/*
 * Row model for HotelMapAdapter. The content fields have only getters, while isCheck and
 * markersEntity are set by the caller to track selection and link the row to its marker. Equality
 * and hashing use only id, so entities with the same id match in lists and hash sets whatever
 * their other fields hold.
 */
package com.map.bean;

import com.talrolor.library.model.MapOfMarkersEntity;

public class MapPlaceHotelEntity {

    /**
     * HotelMapAdapter reads this to set the row's selected state. Changing it has no visible
     * effect until the row is bound again.
     */
    boolean isCheck = false;
    MapOfMarkersEntity markersEntity;
    String subtitle;
    String desc_text;
    String image_url;
    String id;
    String title;
    int type;
    String  price;
    int can_open;

    /**
     * Only id is set here, and the other fields stay null or 0. Such an instance still equals any
     * full entity with the same id.
     */
    public MapPlaceHotelEntity(String id) {
        this.id=id;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setMarkersEntity(MapOfMarkersEntity markersEntity) {
        this.markersEntity = markersEntity;
    }

    public MapOfMarkersEntity getMarkersEntity() {
        return markersEntity;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc_text() {
        return desc_text;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public int getCan_open() {
        return can_open;
    }

    /**
     * Two entities whose ids are both null are equal, and hashCode returns 0 for a null id to stay
     * consistent with that.
     */
    @Override
    public boolean equals(Object obj) {
        if (this==obj){
            return true;
        }
        if ((obj==null)||(getClass()!=obj.getClass())){
            return false;
        }

        MapPlaceHotelEntity entity = (MapPlaceHotelEntity) obj;
        return this.id != null ? this.id.equals(entity.id) : entity.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

}
