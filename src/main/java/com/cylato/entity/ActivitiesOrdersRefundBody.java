package com.cylato.entity;

import java.io.Serializable;

public class ActivitiesOrdersRefundBody implements Serializable {
}
