/*
 * Declares an empty class with no fields or methods.
 */
package com.bit.communityProperty.network.bean;

public class BaseResponseBean {
}
