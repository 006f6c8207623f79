package com.cylato.entity;

import java.io.Serializable;

public class LogisticsEntity implements Serializable {
}
