package com.cylato.entity;

import java.io.Serializable;

public class RefundBody implements Serializable {
}
