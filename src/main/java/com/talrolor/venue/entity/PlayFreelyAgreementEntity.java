package com.talrolor.venue.entity;

import java.io.Serializable;

/**
 * A venue's agreement text.
 */
public class PlayFreelyAgreementEntity implements Serializable {
}
