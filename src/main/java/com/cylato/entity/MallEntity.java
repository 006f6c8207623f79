/*
 * Holds a mall product's detail: id, name, price, stock left, exchange text, images, a
 * CommentsBean and a SkuBean. The CommentsBean has a count and a list of MallCommentListEntity.
 * The SkuBean lists attributes, each with its values, and stocks, each naming the attr_value_ids
 * it covers with its own left_num and sku_id. Most fields are read-only. Only the selection flags
 * and attr_values_id have setters, so a caller can record a choice on the loaded object.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A mall product's detail page.
 */
public class MallEntity implements Serializable {
    private int id;
    private String name;
    private String price;
    /**
     * This left_num is for the product as a whole; each StocksBean keeps its own left_num for one
     * sku.
     */
    private int left_num;
    private int is_exchanged;
    private String exchanged_text;
    private String desc_text;
    private String detail_img;
    private List<String> multi_imgs;
    private CommentsBean comments;
    private SkuBean sku;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getLeft_num() {
        return left_num;
    }

    public int getIs_exchanged() {
        return is_exchanged;
    }

    public String getExchanged_text() {
        return exchanged_text;
    }

    public String getDesc_text() {
        return desc_text;
    }

    public String getDetail_img() {
        return detail_img;
    }

    public List<String> getMulti_imgs() {
        return multi_imgs;
    }

    public CommentsBean getComments() {
        return comments;
    }

    public SkuBean getSku() {
        return sku;
    }

    public static class CommentsBean implements Serializable {
        /**
         * Nothing in this class ties total_counts to list.size(), so the two can differ.
         */
        private int total_counts;
        private List<MallCommentListEntity> list;

        public int getTotal_counts() {
            return total_counts;
        }

        public List<MallCommentListEntity> getList() {
            return list;
        }
    }

    public static class SkuBean implements Serializable {
        private List<AttributesBean> attributes;
        private List<StocksBean> stocks;

        public List<AttributesBean> getAttributes() {
            return attributes;
        }

        public List<StocksBean> getStocks() {
            return stocks;
        }

        public static class AttributesBean implements Serializable {
            private String attr_id;
            private String attr_name;
            /**
             * Has a setter but no getter, so a value written here cannot be read back through this
             * class.
             */
            private String attr_values_id;
            /**
             * Starts false; setAllSelect is the only method that changes it.
             */
            private boolean allSelect;
            private List<ValuesBean> values;

            public String getAttr_id() {
                return attr_id;
            }

            public String getAttr_name() {
                return attr_name;
            }

            public void setAttr_values_id(String attr_values_id) {
                this.attr_values_id = attr_values_id;
            }

            public boolean isAllSelect() {
                return allSelect;
            }

            public void setAllSelect(boolean allSelect) {
                this.allSelect = allSelect;
            }

            public List<ValuesBean> getValues() {
                return values;
            }

            public static class ValuesBean implements Serializable {
                private String value_id;
                private String value_name;
                /**
                 * Starts false and changes only through setChecked. Nothing here unchecks the
                 * other values of the same attribute, so a caller must do that to keep one choice
                 * per attribute.
                 */
                private boolean checked;

                public String getValue_id() {
                    return value_id;
                }

                public String getValue_name() {
                    return value_name;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }

        public static class StocksBean implements Serializable {
            /**
             * Holds value ids as Strings, so matching them against ValuesBean.getValue_id must use
             * equals. For example, chosen ids "3" and "7" match a stock whose list holds "3" and
             * "7" only by String comparison.
             */
            private List<String> attr_value_ids;
            private int left_num;
            private int sku_id;

            public List<String> getAttr_value_ids() {
                return attr_value_ids;
            }

            public int getLeft_num() {
                return left_num;
            }

            public int getSku_id() {
                return sku_id;
            }
        }
    }
}
