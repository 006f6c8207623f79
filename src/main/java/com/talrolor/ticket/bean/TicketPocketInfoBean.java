/*
 * Holds one ticket-pocket record as plain data: lists of ticket and partner entries, a nested QR
 * code, a nested activity description, an order id, a timestamp string, a purchase authority name
 * and a ticket note. Each getter returns the stored reference, so the list from getTicketInfo or
 * getPartners is the very list the bean holds. The nested QrCode and ActivityInfo turn raw int
 * flags into booleans, and ActivityInfo falls back to a fixed text when DateUtils yields no
 * activity time. QrCode.setState is the only setter in the file.
 */
package com.talrolor.ticket.bean;

import com.talrolor.library.utils.time.DateUtils;

import java.util.List;

public class TicketPocketInfoBean {
    List<TicketInfoBean> ticketInfo;
    List<PartnerStatusBean> partners;
    QrCode qrcodeInfo;
    ActivityInfo activityInfo;
    private String orderId;
    String timestamp;
    private String purchaseAuthName;
    TicketNoteBean ticketNote;

    public TicketNoteBean getTicketNote() {
        return ticketNote;
    }

    public String getPurchaseAuthName() {
        return purchaseAuthName;
    }

    public List<PartnerStatusBean> getPartners() {
        return partners;
    }

    public List<TicketInfoBean> getTicketInfo() {
        return ticketInfo;
    }

    public QrCode getQrcodeInfo() {
        return qrcodeInfo;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public static class QrCode {
        private String id;
        private String url;
        private int isBTKey;
        private int state;
        private String invalidDesc;
        private String btKeyDesc;

        public String getId() {
            return id;
        }


        public String getUrl() {
            return url;
        }


        /**
         * Maps the int flag to a boolean by exact match: 1 gives true, while 0, 2 or any other
         * value gives false.
         */
        public boolean getIsBTKey() {
            return isBTKey == 1;
        }

        public int getState() {
            return state;
        }

        /**
         * The only mutator here, so state is the one QR field a caller can change through the API
         * after the bean is filled.
         */
        public void setState(int state) {
            this.state = state;
        }

        public String getInvalidDesc() {
            return invalidDesc;
        }

        public String getBtKeyDesc() {
            return btKeyDesc;
        }

        @Override
        public String toString() {
            return "QrCode{" +
                    "id='" + id + '\'' +
                    ", url='" + url + '\'' +
                    ", isBTKey=" + isBTKey +
                    ", state=" + state +
                    ", invalidDesc='" + invalidDesc + '\'' +
                    ", btKeyDesc='" + btKeyDesc + '\'' +
                    '}';
        }
    }


    /**
     * The overrides of getId, getImagePathThumb, getImagePath and getTitle return fields declared
     * in ActivityBaseBean. The dates, pocket id, notice URL, screenshot flag and locations are
     * declared here.
     */
    public static class ActivityInfo extends ActivityBaseBean {
        private String dateStart;
        private String dateEnd;
        private String ticketPocketId;
        private String noticeUrl;
        private int screenshotIsInvalid;
        List<LocationBean> location;

        @Override
        public String getId() {
            return id;
        }

        public String getTicketPocketId() {
            return ticketPocketId;
        }

        @Override
        public String getImagePathThumb() {
            return imagePathThumb;
        }

        @Override
        public String getImagePath() {
            return imagePath;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }


        public String getDateStart() {
            return dateStart;
        }

        public String getDateEnd() {
            return dateEnd;
        }


        /**
         * Asks DateUtils.getActivityTime for a display range from dateStart and dateEnd, calling
         * it once to test for null and again to return it. A null result yields the fixed
         * placeholder string instead.
         */
        public String getDate() {
            if (DateUtils.getActivityTime(dateStart,dateEnd)!=null){
                return DateUtils.getActivityTime(dateStart,dateEnd);
            }else {
                return "敬请期待";
            }

        }


        /**
         * Returns true when the stored flag is 0 and false for any other value, so 1 gives false.
         */
        public boolean getScreenshotIsInvalid() {
            return screenshotIsInvalid == 0;
        }

        public List<LocationBean> getLocation() {
            return location;
        }


    }
}
