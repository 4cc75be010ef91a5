package com.example.administrator.bluetest.fvblue.fson;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Interface representing a custom deserializer for Json.
 */
public interface JsonDeserializer<T> {

  /**
   * Deserializes the given Json data into an object of the specified type.
   *
   * @param json The Json data being deserialized
   * @param typeOfT The type of the Object to deserialize to
   * @param context The context used to deserialize nested values
   * @return a deserialized object of the specified type typeOfT
   */
  public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context);

}
