package com.drabetro.cloud.entities;

/** EventBus event: the stored login is gone, screens drop what they show of it. */
public class ClearLoginInfoEntity {
}
