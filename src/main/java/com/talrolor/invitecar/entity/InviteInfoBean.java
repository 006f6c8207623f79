/*
 * Invitee data sent with a new invite and read back from order lists; it is Serializable, so it
 * can be written out together with the order bean that holds it.
 */
package com.talrolor.invitecar.entity;

import java.io.Serializable;

/**
 * The invitee (guest) part of an invite order: sent when inviting, and read back in the order
 * lists and details.
 */
public class InviteInfoBean implements Serializable {
    private String name;
    private String phone_number;
    private String relation;
    private String plate_number;
    /**
     * end_at can only be set here; no getter reads it back.
     */
    private String end_at;
    /**
     * Only id_type has a setter and only id_type_zh has a getter, so the code that is sent and the
     * label that is read are separate fields that never update each other.
     */
    private String id_type;
    private String id_type_zh;
    private String id_number;
    /**
     * invite_times, booking_daterange and wait_payment_time have getters but no setters, so code
     * here only reads them.
     */
    private String invite_times;
    private String booking_daterange;
    /**
     * The numeric status and its text status_zh are separate fields; setting one leaves the other
     * as it was, so a caller that changes the state must set both.
     */
    private int status;
    private String status_zh;
    private String wait_payment_time;
    /** Countdown label the list computes; not sent. */
    private transient String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getId_type_zh() {
        return id_type_zh;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getInvite_times() {
        return invite_times;
    }

    public String getBooking_daterange() {
        return booking_daterange;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public String getWait_payment_time() {
        return wait_payment_time;
    }

    /**
     * time is transient, so Java serialization leaves it out, and so does Gson with its default
     * settings; after either round trip it is null until setTime is called again.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
