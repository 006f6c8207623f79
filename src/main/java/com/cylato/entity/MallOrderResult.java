package com.cylato.entity;

import java.io.Serializable;

public class MallOrderResult implements Serializable {
}
