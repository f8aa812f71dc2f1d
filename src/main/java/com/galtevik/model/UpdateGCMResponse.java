package com.galtevik.model;

/**
 * The app server's answer to updategcm.
 */
public class UpdateGCMResponse {

    public boolean success;
    public String message;
}
