package com.cylato.entity;

import java.io.Serializable;

public class TakeOutPayBody implements Serializable {
}
