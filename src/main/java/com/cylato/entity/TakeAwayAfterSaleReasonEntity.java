package com.cylato.entity;

import java.io.Serializable;

public class TakeAwayAfterSaleReasonEntity implements Serializable {
    public static class ReasonsBean implements Serializable {
    }
}
