package com.cylato.entity;

import java.io.Serializable;

public class AddParticipantsEntity implements Serializable {
}
