package com.cylato.entity;

import java.io.Serializable;

public class ActivitiesOrdersAfterSaleEntity implements Serializable {
}
