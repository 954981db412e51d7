package com.evradex.mytip.model;

/**
 * One picture of the home page's cycling banner.
 */
public class PicModel {
}
