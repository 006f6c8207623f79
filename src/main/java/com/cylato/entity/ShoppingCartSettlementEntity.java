package com.cylato.entity;

import java.io.Serializable;

public class ShoppingCartSettlementEntity implements Serializable {
}
