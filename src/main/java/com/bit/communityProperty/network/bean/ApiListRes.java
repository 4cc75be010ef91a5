/*
 * Narrows ApiRes so its data payload is a List of T.
 */
package com.bit.communityProperty.network.bean;

import java.util.List;

public class ApiListRes<T> extends ApiRes<List<T>> {
}
