package com.talrolor.mine.bean;

import java.io.Serializable;

/**
 * A collected mall product.
 */
public class ProductBean implements Serializable {
}
