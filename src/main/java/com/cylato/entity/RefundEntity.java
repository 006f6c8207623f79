package com.cylato.entity;

import java.io.Serializable;

public class RefundEntity implements Serializable {
}
