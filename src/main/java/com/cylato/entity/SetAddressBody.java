package com.cylato.entity;

import java.io.Serializable;

public class SetAddressBody implements Serializable {
}
