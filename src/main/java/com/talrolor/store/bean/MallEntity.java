/*
 * Product detail model read mostly through getters; the only writable state is the selection flags
 * inside SkuBean. A spec picker can mark ValuesBean.checked per attribute and
 * AttributesBean.allSelect. It can then find the StocksBean whose attr_value_ids match the checked
 * value ids to get that combination's sku_id, price, stock and image. Money fields are strings, so
 * any arithmetic needs parsing first.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product's detail: images, price, specs (SKU) and stock, parameters, credentials and comments.
 */
public class MallEntity implements Serializable {
    private String id;
    private String supplier_id;
    private String name;
    private String subtitle;
    /**
     * The product-level price as a string; each StocksBean has its own price string for one spec
     * combination.
     */
    private String price;
    private String desc;
    private String detail_img;
    private String exchanged_text;
    /**
     * is_exchanged, is_collection and product_is_onshelf are int flags, not booleans. Their codes
     * are not interpreted in this class, and each is 0 when absent.
     */
    private int is_exchanged;
    private int is_collection;
    private int product_is_onshelf;
    /**
     * Product-level stock; StocksBean.left_num gives the stock for each spec combination.
     */
    private int left_num;
    /**
     * sku_type is a raw int code and sku_id a product-level SKU string, and neither is interpreted
     * here.
     */
    private int sku_type;
    private String sku_id;
    /**
     * Media list; each Multi carries a type int alongside an image string and a video_url string.
     */
    private List<Multi> multi_imgs;
    private List<MallBaseBean> parameters;
    private List<Credential> credentials;
    /**
     * Null when no spec data was filled in, so callers check it before reaching attributes or
     * stocks.
     */
    private SkuBean sku;
    private CommentsBean comments;

    public String getId() {
        return id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail_img() {
        return detail_img;
    }

    public String getExchanged_text() {
        return exchanged_text;
    }

    public int getIs_exchanged() {
        return is_exchanged;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public int getProduct_is_onshelf() {
        return product_is_onshelf;
    }

    public int getLeft_num() {
        return left_num;
    }

    public int getSku_type() {
        return sku_type;
    }

    public String getSku_id() {
        return sku_id;
    }

    public List<Multi> getMulti_imgs() {
        return multi_imgs;
    }

    public List<MallBaseBean> getParameters() {
        return parameters;
    }

    public List<Credential> getCredentials() {
        return credentials;
    }

    public SkuBean getSku() {
        return sku;
    }

    public CommentsBean getComments() {
        return comments;
    }

    public static class Multi implements Serializable {
        private int type;
        private String image;
        private String video_url;

        public int getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getVideo_url() {
            return video_url;
        }
    }

    /**
     * A credential holds only a list of image strings.
     */
    public static class Credential implements Serializable {
        private List<String> images;

        public List<String> getImages() {
            return images;
        }
    }

    /**
     * total_counts is kept apart from list, so it need not equal list.size().
     */
    public static class CommentsBean implements Serializable {
        private int total_counts;
        private List<ListBean> list;

        public int getTotal_counts() {
            return total_counts;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String name;
            private String icon;
            private String content;
            private String comment_date;
            private List<String> image;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getContent() {
                return content;
            }

            public String getComment_date() {
                return comment_date;
            }

            public List<String> getImage() {
                return image;
            }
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
             * Mutable and false by default; this class never derives it from the values' checked
             * flags.
             */
            private boolean allSelect;
            private List<ValuesBean> values;

            public String getAttr_id() {
                return attr_id;
            }

            public String getAttr_name() {
                return attr_name;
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
                 * setChecked changes only this value, so unchecking sibling values of the same
                 * attribute is up to the caller.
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
             * Value id strings of the same type as ValuesBean.value_id, which lets a stock row be
             * matched against the checked values.
             */
            private List<String> attr_value_ids;
            private int left_num;
            private String sku_id;
            /**
             * price and detail_img here belong to one combination and are separate from
             * MallEntity's own price and detail_img.
             */
            private String price;
            private String detail_img;

            public List<String> getAttr_value_ids() {
                return attr_value_ids;
            }

            public int getLeft_num() {
                return left_num;
            }

            public String getSku_id() {
                return sku_id;
            }

            public String getPrice() {
                return price;
            }

            public String getDetail_img() {
                return detail_img;
            }
        }
    }
}
