/*
 * Models a membership card as received from the server and turns its level code into display text
 * and image resources. Equality and hashing use the card number alone, so collections treat beans
 * with the same card_no as one card regardless of balance or name. card_level_code drives every
 * display choice: YZK, 3FFZK, DZK and VVIP select specific colors, logos and backgrounds, and any
 * other non-null code falls through to a default set. The balance arrives nested as BalanceBean
 * and then DataBean, with amounts stored as strings, which getAccount_balance_use parses into a
 * number.
 */
package com.talrolor.card.bean;

import android.content.Context;
import android.text.TextUtils;

import com.talrolor.card.R;
import com.talrolor.library.utils.DoubleUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Serializable, so the nested balance types implement it too. Most display methods call equals on
 * card_level_code and throw NullPointerException when it is null.
 */
public class CardBean implements Serializable {

    private BalanceBean balance;

    /**
     * Prints only id, card number and card type, leaving out names and balance.
     */
    @Override
    public String toString() {
        return "CardBean{" +
                "id=" + id +
                ", card_no='" + card_no + '\'' +
                ", card_type='" + card_type + '\'' +
                '}';
    }

    private String id;
    private String card_no;//卡号
    private String card_type;//小卡 中卡 大卡标识
    private String card_type_code;//小卡 中卡 大卡标识
    private String card_level_code;//普卡code VVIP    DZK:定制会员卡 VVIP:老金卡 YZK:游富通用卡 3FFZK;
    private String yzk_warn_text;
    private String card_level;//普卡名字
    private String icon;
    /**
     * Compared against 1 in getCarTypeName and getCarTypeDesc: 1 adds "·主卡", and any other value
     * adds "·副卡".
     */
    private int is_supplement_card;//是否是主卡
    private int is_recharge;//是否能充值 0不能充值 1能充值
    private String realname;//名字
    private String lastname;//多乘客名字空格后面
    /**
     * Stored as the raw string from the server, with no parsing.
     */
    private String qrcode_expire_at;
    private int qrcode_expire_status;//二维码过期状态 1未过期 2已过期
    private String lvyun_cardid;
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_level() {
        return card_level;
    }

    public void setCard_level(String card_level) {
        this.card_level = card_level;
    }

    public String getCard_type_code() {
        return card_type_code;
    }

    public void setCard_type_code(String card_type_code) {
        this.card_type_code = card_type_code;
    }

    public String getCard_level_code() {
        return card_level_code;
    }

    public void setCard_level_code(String card_level_code) {
        this.card_level_code = card_level_code;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public int getIs_supplement_card() {
        return is_supplement_card;
    }

    public void setIs_supplement_card(int is_supplement_card) {
        this.is_supplement_card = is_supplement_card;
    }

    public int getIs_recharge() {
        return is_recharge;
    }

    public void setIs_recharge(int is_recharge) {
        this.is_recharge = is_recharge;
    }

    public BalanceBean getBalance() {
        return balance;
    }

    public void setBalance(BalanceBean balance) {
        this.balance = balance;
    }


    /**
     * Compares card_no only, through Objects.equals, so two beans with null card numbers are also
     * equal; the getClass check makes subclass instances unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardBean cardBean = (CardBean) o;
        return Objects.equals(card_no, cardBean.card_no);
    }

    /**
     * Hashes the same single field that equals uses, keeping the two consistent for HashMap and
     * HashSet.
     */
    @Override
    public int hashCode() {
        return Objects.hash(card_no);
    }

    public String getYzk_warn_text() {
        return yzk_warn_text;
    }

    /**
     * Builds level·role·name. With card_level "L", code "YZK", is_supplement_card 1 and realname
     * "N", it returns "L·主卡·N"; a code other than YZK or 3FFZK gives "L·N". A null card_level is
     * treated as empty.
     */
    public String getCarTypeName() {
        StringBuffer stringBuffer = null;
        if (!TextUtils.isEmpty(card_level)) {
            stringBuffer = new StringBuffer(card_level);
        } else {
            stringBuffer = new StringBuffer("");
        }
        // YZK and 3FFZK get the same main/sub suffix; no other code gets one.
        if (card_level_code.equals("YZK")) {
            if (is_supplement_card == 1) {
                stringBuffer.append("·主卡");
            } else {
                stringBuffer.append("·副卡");
            }
        } else if (card_level_code.equals("3FFZK")) {
            if (is_supplement_card == 1) {
                stringBuffer.append("·主卡");
            } else {
                stringBuffer.append("·副卡");
            }
        }
        stringBuffer.append("·" + realname);
        return stringBuffer.toString();
    }

    /**
     * Works like getCarTypeName without the trailing name, but card_level is passed straight to
     * StringBuffer, so a null level throws NullPointerException instead of becoming empty.
     */
    public String getCarTypeDesc() {
        StringBuffer stringBuffer = new StringBuffer(card_level);
        if (card_level_code.equals("YZK")) {
            if (is_supplement_card == 1) {
                stringBuffer.append("·主卡");
            } else {
                stringBuffer.append("·副卡");
            }
        } else if (card_level_code.equals("3FFZK")) {
            if (is_supplement_card == 1) {
                stringBuffer.append("·主卡");
            } else {
                stringBuffer.append("·副卡");
            }
        }
        return stringBuffer.toString();
    }

    public String getIcon() {
        return icon;
    }

    //YZK、3FFZK、DZK用白色，VVIP用金色，其余用默认文字色
    public int getTextColor(Context mActivity) {
        int color = 0;
        if (card_level_code.equals("YZK") || card_level_code.equals("3FFZK") || card_level_code.equals("DZK")) {
            color = mActivity.getResources().getColor(R.color.white);
        } else if (card_level_code.equals("VVIP")) {
            color = mActivity.getResources().getColor(R.color.Color_C89F67);
        } else {
            color = mActivity.getResources().getColor(R.color.color_text);
        }
        return color;
    }

    /**
     * Uses the same three-way grouping as getTextColor: a white logo for YZK, 3FFZK and DZK,
     * yellow for VVIP, and black otherwise.
     */
    public int getLogoRes() {
        int res = 0;
        if (card_level_code.equals("YZK") || card_level_code.equals("3FFZK") || card_level_code.equals("DZK")) {
            res = R.mipmap.card_icon_logo_white;
        } else if (card_level_code.equals("VVIP")) {
            res = R.mipmap.card_icon_logo_yellow;
        } else {
            res = R.mipmap.card_icon_logo_black;
        }
        return res;

    }

    /**
     * Repeats that grouping for the code icon; keep these three methods in step when a level code
     * is added.
     */
    public int getCodeRes() {
        int res = 0;
        if (card_level_code.equals("YZK") || card_level_code.equals("3FFZK") || card_level_code.equals("DZK")) {
            res = R.mipmap.card_icon_code_white;
        } else if (card_level_code.equals("VVIP")) {
            res = R.mipmap.card_icon_code_yellow;
        } else {
            res = R.mipmap.card_icon_code_black;
        }
        return res;


    }

    /**
     * Unlike the icon methods, gives each known code its own background; any other code uses the
     * white one.
     */
    public int getBgRes() {
        int bgRes = 0;
        if (card_level_code.equals("YZK")) {
            bgRes = R.mipmap.card_bg_black;
        } else if (card_level_code.equals("3FFZK")) {
            bgRes = R.mipmap.card_bg_green;
        } else if (card_level_code.equals("DZK")) {
            bgRes = R.mipmap.card_bg_gray;
        } else if (card_level_code.equals("VVIP")) {
            bgRes = R.mipmap.card_bg_yellow;
        } else {
            bgRes = R.mipmap.card_bg_white;
        }
        return bgRes;
    }


    /**
     * Only the exact, case-sensitive code "DZK" matches.
     */
    public boolean isDZK() {
        return card_level_code.equals("DZK");
    }

    /**
     * Looks only at qrcode_expire_status, not at the card level, so it is true for any card whose
     * status is 2.
     */
    public boolean isExpireDZK() {
        return qrcode_expire_status == 2;
    }

    /**
     * Thousands separators, as in the sample value "10,000.00", are removed before parsing.
     * A null balance or data also throws.
     */
    public double getAccount_balance_use() {
        // A value such as "1,234.50" becomes 1234.5 before DoubleUtils.bigDecimal; text that is
        // still not numeric throws NumberFormatException.
        return DoubleUtils.bigDecimal(Double.parseDouble(getBalance().getData().getAccount_balance_use().replace(",", "")));
    }


    public String getQrcode_expire_at() {
        return qrcode_expire_at;
    }

    public int getQrcode_expire_status() {
        return qrcode_expire_status;
    }

    public String getLvyun_cardid() {
        return lvyun_cardid;
    }

    public void setLvyun_cardid(String lvyun_cardid) {
        this.lvyun_cardid = lvyun_cardid;
    }

    /**
     * Wraps the balance response: the server's status and msg plus the amounts in data, as in the
     * sample shown with it.
     */
    public static class BalanceBean implements Serializable{
        /**
         * status : 1
         * msg : 我的卡明细
         * data : {"account_balance_use":"10,000.00","account_balance":"10000.00","point_balance":"1000.00"}
         */

        private int status;
        private String msg;
        private DataBean data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Holds amounts as strings, as sent. In the sample, account_balance_use has a thousands
         * separator while account_balance has none, and only the former is comma-stripped when
         * CardBean parses it.
         */
        public static class DataBean implements Serializable{
            /**
             * account_balance_use : 10,000.00
             * account_balance : 10000.00
             * point_balance : 1000.00
             */

            private String account_balance_use;
            private String account_balance;
            private String point_balance;

            public String getAccount_balance_use() {
                return account_balance_use;
            }

            public void setAccount_balance_use(String account_balance_use) {
                this.account_balance_use = account_balance_use;
            }

            public String getAccount_balance() {
                return account_balance;
            }

            public void setAccount_balance(String account_balance) {
                this.account_balance = account_balance;
            }

            public String getPoint_balance() {
                return point_balance;
            }

            public void setPoint_balance(String point_balance) {
                this.point_balance = point_balance;
            }
        }
    }
}
