/*
 * Declares an empty class in the data package; it has no members.
 */
package com.smarthome.bleself.sdk.data;

public class ServerType {
}
