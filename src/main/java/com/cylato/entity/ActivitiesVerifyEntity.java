package com.cylato.entity;

import java.io.Serializable;

public class ActivitiesVerifyEntity implements Serializable {
}
