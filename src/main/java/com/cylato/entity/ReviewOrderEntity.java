package com.cylato.entity;

import java.io.Serializable;

public class ReviewOrderEntity implements Serializable {
}
