package com.json.mapper;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Replacement for the JSON-to-object mapper, which can't be had here: it hands on to Gson, which
 * fills the class's fields from the keys of the same names.
 */
public final class JsonMapper {
	public static <T> T fromJson(Class<T> type, JSONObject json) {
		return new Gson().fromJson(json.toString(), type);
	}
}
