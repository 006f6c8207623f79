package com.cylato.entity;

import java.io.Serializable;

public class TakeAwayTypeEntity implements Serializable {
}
