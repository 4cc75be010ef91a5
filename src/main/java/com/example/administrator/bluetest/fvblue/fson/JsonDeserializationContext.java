/*
 * Lets a custom JsonDeserializer turn a nested JsonElement into an object of a given Type during
 * deserialization.
 */
package com.example.administrator.bluetest.fvblue.fson;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Context for deserialization that is passed to a custom deserializer during
 * invocation of its
 * {@link JsonDeserializer#deserialize(JsonElement, Type, JsonDeserializationContext)}
 * method.
 */
public interface JsonDeserializationContext {
  public <T> T deserialize(JsonElement json, Type typeOfT);
}
