package com.drabetro.cloud.entities;

import java.io.Serializable;

/** A menu entry handed to a screen as the "entity" extra. */
public class MenuChildEntity implements Serializable {
}
