package com.cylato.entity;

import java.io.Serializable;

public class ActivitiesPriceEntity implements Serializable {
}
