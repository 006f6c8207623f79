/*
 * An empty Serializable type that carries no fields.
 */
package com.cylato.entity;

import java.io.Serializable;

public class TakeAwayAfterSaleEntity implements Serializable {

}
